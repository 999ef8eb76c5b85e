/*
 * Login screen that checks the typed username and password, runs LoginTask, and on success keeps
 * the uid and login key and runs CheckUserTask as a second step. processLoginData handles the
 * first response and handleVerifyResult the status code of the second. Only code "1" there saves
 * the user profile into the "tlogin_config" prefs and closes the screen. The steps share state:
 * validateInput fills username and password, and processLoginData's success branch fills
 * loginResponse, all read later by handleVerifyResult, so the second step has to follow a
 * successful first one.
 */
package com.fx678.finace.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.fx678.finace.util.Md5Util;
import com.fx678.finace.util.NetworkUtil;
import com.fx678.finace.mxxxxhl.login.LoginData;
import com.fx678.finace.mxxxxhl.tools.UiUtil;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

public class MXXXXLoginA extends ActionBarActivity {
    ProgressDialog progressDialog;
    UiUtil loadingHelper;
    /**
     * Trimmed field values captured by validateInput; handleVerifyResult later stores username and
     * the MD5 of password.
     */
    String username, password;
    /**
     * Taken from the user in a successful login response just before CheckUserTask starts.
     */
    String userUid, loginKey;
    boolean initialized;
    boolean realMode; // 交易模式：true 实盘，false 模拟
    private EditText usernameEdit, passwordEdit;
    private RadioGroup loginTypeGroup;

    /**
     * Opened in onCreate on "tlogin_config", the same prefs file the register, settings and user
     * screens open.
     */
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;
    /**
     * Kept only by processLoginData's success branch so handleVerifyResult can copy the user
     * profile from it.
     */
    private LoginData loginResponse;

    /**
     * Both fields are trimmed first, so input of only spaces counts as empty. Either field empty
     * puts the error on the username field. A username shorter than 11 characters, e.g. "1381234",
     * shows the wrong-credentials toast. Returns true only when neither check fails.
     */
    private Boolean validateInput() {
        username = usernameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        Boolean flag = true;
        if (username.equals("") || password.equals("")) {
            flag = false;
            usernameEdit.setError("请输入用户名或密码");
        } else if (username.length() < 11) {
            flag = false;
            Toast.makeText(this, "账号密码错误，请重新尝试", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * 处理登陆返回的数据
     */
    void processLoginData(LoginData data) {
        // Skips null responses and responses that arrive while the activity is finishing, so no
        // toast or follow-up task starts on a closing screen.
        if (data != null && !isFinishing()) {
            try {
                // Each known failure code maps to its own toast. Any other code, including a null
                // one, is treated as success.
                if ("404".equals(data.getCode())) {
                    Toast.makeText(this, "登录失败，网络连接异常", Toast.LENGTH_SHORT).show();
                } else if ("-1".equals(data.getCode())) {
                    Toast.makeText(this, "有为空的参数", Toast.LENGTH_SHORT).show();
                } else if ("-2".equals(data.getCode())) {
                    Toast.makeText(this, "手机号码不规范", Toast.LENGTH_SHORT).show();
                } else if ("-3".equals(data.getCode())) {
                    Toast.makeText(this, "手机号未注册", Toast.LENGTH_SHORT).show();
                } else if ("-4".equals(data.getCode())) {
                    Toast.makeText(this, "账号密码错误，请重新尝试", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(data.getCode())) {
                    Toast.makeText(this, "登录失败，请重新尝试", Toast.LENGTH_SHORT).show();
                } else {
                    loginResponse = data;
                    // Any exception from here on, such as a response with no user, is caught below
                    // and only printed, leaving the screen unchanged.
                    userUid = loginResponse.getUser().getUid();
                    loginKey = loginResponse.getUser().getLoginKey();
                    startPostLogin();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理登陆成功后返回的数据
     */
    void handleVerifyResult(String code) {
        if (code != null) {
            try {
                // Codes -1, -2, -3 and 0 all show the same wrong-credentials toast, and -4 reports
                // the account as possibly logged in elsewhere. Codes not listed, other than "1",
                // do nothing.
                if ("404".equals(code)) {
                    Toast.makeText(this, "登录失败，网络连接异常", Toast.LENGTH_SHORT).show();
                } else if ("-1".equals(code)) {
                    Toast.makeText(this, "账号密码错误，请重新尝试", Toast.LENGTH_SHORT).show();
                } else if ("-2".equals(code)) {
                    Toast.makeText(this, "账号密码错误，请重新尝试", Toast.LENGTH_SHORT).show();
                } else if ("-3".equals(code)) {
                    Toast.makeText(this, "账号密码错误，请重新尝试", Toast.LENGTH_SHORT).show();
                } else if ("-4".equals(code)) {
                    Toast.makeText(this, "该账号可能正在其它地方登录", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(code)) {
                    Toast.makeText(this, "账号密码错误，请重新尝试", Toast.LENGTH_SHORT).show();
                } else if ("1".equals(code)) {
                    prefsEditor = prefs.edit();
                    // 登陆成功，首先将用户名和密码的摘要本地保存
                    prefsEditor.putString("username", username);
                    prefsEditor.putString("password", Md5Util.md5(password));
                    //保存用户信息
                    prefsEditor.putString("User_Uid", loginResponse.getUser().getUid());
                    // This is the MD5 of the pwd value in the server response, not of the typed
                    // password stored above.
                    prefsEditor.putString("User_pwd", Md5Util.md5(loginResponse.getUser().getPwd()));
                    prefsEditor.putString("User_Mobile", loginResponse.getUser().getMobile());
                    prefsEditor.putString("User_NickName", loginResponse.getUser().getNickName());
                    prefsEditor.putString("User_Type", loginResponse.getUser().getType());
                    prefsEditor.putString("User_Sex", loginResponse.getUser().getSex());
                    prefsEditor.putString("USER_AVATAR", loginResponse.getUser().getAvatar());
                    prefsEditor.putString("USER_LOGIN_KEY", loginResponse.getUser().getLoginKey());
                    // USER_CHANGE is the same flag MXXXXUserA raises on logout. commit() writes
                    // synchronously, so the prefs are on disk before finish() closes the screen.
                    prefsEditor.putBoolean("USER_CHANGE", true);
                    prefsEditor.commit();
                    finish();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @SuppressLint("NewApi")
    private void startLogin() {
        // On Honeycomb and later, execute() runs tasks one at a time, so the thread pool executor
        // lets this task run alongside others. Older versions fall back to execute(). The three
        // empty strings are only the task's parameter array.
        LoginTask task = new LoginTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"", "", ""});
        } else {
            task.execute(new String[]{"", "", ""});

        }
    }

    @SuppressLint("NewApi")
    private void startPostLogin() {
        // Same executor choice as startLogin, for the second, post-login step.
        CheckUserTask task = new CheckUserTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"", "", ""});
        } else {
            task.execute(new String[]{"", "", ""});

        }
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.backbtn:
                this.finish();
                break;
            case R.id.edit_submit:
                // Submit does nothing beyond the field errors when validation fails. It checks
                // connectivity before hiding the keyboard and starting the login task.
                if (validateInput()) {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        loadingHelper.hideKeyboard(this, view);
                        startLogin();
                    } else {
                        Toast.makeText(this, "您的网络有问题，请稍候再试", Toast.LENGTH_LONG).show();
                    }
                }
                break;
            case R.id.btn_findpswd:
                // Opens the password-recovery screen on top of this one, without finishing this
                // screen.
                intent = new Intent(this, MXXXXFindPswdA.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_login);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Intent intent = getIntent();
        // An optional "content" extra lets the caller show a message when this screen opens.
        String content = intent.getStringExtra("content");
        if (content != null) {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
        initialized = true;
        progressDialog = new ProgressDialog(this);
        loadingHelper = new UiUtil();
        usernameEdit = (EditText) this.findViewById(R.id.edit_name);
        passwordEdit = (EditText) this.findViewById(R.id.edit_phone);
        prefs = MXXXXLoginA.this.getSharedPreferences("tlogin_config", MODE_PRIVATE);

        // 登录模式
        loginTypeGroup = (RadioGroup) this.findViewById(R.id.login_type_rg);
        // The trading-mode radio group reports changes to TradeModeListener, which is given this
        // activity.
        loginTypeGroup.setOnCheckedChangeListener(new TradeModeListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.mxxxx_login, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_register:
                Intent intent = new Intent(this, MXXXXRegisterA.class);
                startActivity(intent);
                return true;
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The analytics pause/resume calls are paired across onPause and onResume for session
        // tracking.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


}
