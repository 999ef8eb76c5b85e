/*
 * Registration screen. It validates the phone number and password, loads an image verification
 * code through VerifyImageTask (applyBitmap shows it), and submits through RegisterTask, whose
 * result reaches handleRegisterResult. A failed registration requests a fresh verification image.
 * onResume recomputes the remaining seconds of a 60-second verify-code countdown from the stored
 * "timeback_start" epoch seconds and writes them to "timeback".
 */
package com.fx678.finace.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.fx678.finace.util.NetworkUtil;
import com.fx678.finace.mxxxxhl.login.LoginData;
import com.fx678.finace.mxxxxhl.tools.PhoneValidator;
import com.fx678.finace.mxxxxhl.tools.UiUtil;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;

public class MXXXXRegisterA extends ActionBarActivity {
    ProgressDialog progressDialog;
    UiUtil loadingHelper;
    private boolean initialized;
    /**
     * Filled by validateCredentials and validateVerifyCode on each button press, so they hold the
     * latest validated input.
     */
    String phone, password, verifyCode;
    private EditText phoneEdit, passwordEdit, verifyCodeEdit;
    private Button verifyButton;
    private ImageView verifyImage;
    /**
     * Created in onCreate and cancelled in onDestroy.
     */
    private Timer timer;
    private SharedPreferences prefs;

    void applyBitmap(Bitmap image) {
        // A null image means the download gave nothing. A toast is shown and the previous image
        // stays in place.
        if (image == null) {
            Toast.makeText(this, "网络不佳", Toast.LENGTH_SHORT).show();
        } else {
            verifyImage.setImageBitmap(image);
        }
    }

    /**
     * 处理注册返回的数据
     */
    void handleRegisterResult(LoginData data) {
        if (data != null) {
            // Code "1" finishes the screen so the user can log in. Any other code first reloads
            // the verification image when the network is up, then shows a toast for that code.
            // Unlisted codes only reload the image.
            if ("1".equals(data.getCode())) {
                Toast.makeText(this, "注册成功，请用注册的手机号和密码登录", Toast.LENGTH_LONG).show();
                this.finish();
            } else {
                if (NetworkUtil.isNetworkAvailable(this)) {
                    startVerifyCodeRequest();
                }
                if ("404".equals(data.getCode())) {
                    Toast.makeText(this, "登录失败，网络连接异常", Toast.LENGTH_SHORT).show();
                } else if ("-1".equals(data.getCode())) {
                    Toast.makeText(this, "有为空的参数", Toast.LENGTH_SHORT).show();
                } else if ("-2".equals(data.getCode())) {
                    Toast.makeText(this, "参数不规范", Toast.LENGTH_SHORT).show();
                } else if ("-3".equals(data.getCode())) {
                    Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
                } else if ("-4".equals(data.getCode())) {
                    Toast.makeText(this, "手机号已注册", Toast.LENGTH_SHORT).show();
                } else if ("0".equals(data.getCode())) {
                    Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Checks the phone number first. The password is only checked once the phone passes, so a bad
     * phone leaves any old password error as it was. Example: an 11-character phone that passes
     * PhoneValidator, with password "12345", fails on the 6-character minimum. setError(null)
     * clears the error once a field passes.
     */
    private boolean validateCredentials() {
        phone = phoneEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();
        boolean flag = true;
        if (phone.equals("")) {
            flag = false;
            phoneEdit.setError("手机号不能为空！");
        } else if (phone.length() < 11) {
            flag = false;
            phoneEdit.setError("位数错误");
        } else if (!PhoneValidator.isValid(phone)) {
            flag = false;
            phoneEdit.setError("非手机号");
        } else {
            phoneEdit.setError(null);
            if (password.equals("")) {
                flag = false;
                passwordEdit.setError("密码不能为空！");
            } else if (password.length() < 6) {
                flag = false;
                passwordEdit.setError("最低6位密码");
            } else
                passwordEdit.setError(null);
        }
        return flag;
    }

    /**
     * Unlike the other fields, the code is not trimmed, and only a minimum of 4 characters is
     * enforced. "123" fails, while "1234" or "12345" pass.
     */
    private boolean validateVerifyCode() {
        boolean flag = true;
        verifyCode = verifyCodeEdit.getText().toString();
        if (verifyCode.equals("")) {
            flag = false;
            verifyCodeEdit.setError("验证码不能为空！");
        } else if (verifyCode.length() < 4) {
            flag = false;
            verifyCodeEdit.setError("4位验证码");
        } else {
            verifyCodeEdit.setError(null);
        }
        return flag;
    }


    @SuppressLint("NewApi")
    private void startVerifyCodeRequest() {
        // Same executor choice as startRegister: the thread pool on Honeycomb and later, execute()
        // before that.
        VerifyImageTask task = new VerifyImageTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"", "", ""});
        } else {
            task.execute(new String[]{"", "", ""});
        }
    }

    @SuppressLint("NewApi")
    private void startRegister() {
        RegisterTask task = new RegisterTask(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"", "", ""});
        } else {
            task.execute(new String[]{"", "", ""});
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.backbtn:
                this.finish();
                break;
            case R.id.btn_verify:
                // The verification image is only requested after the phone and password pass. The
                // progress dialog is shown before the task starts.
                if (validateCredentials()) {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        loadingHelper.showProgress(progressDialog, "获取验证码");
                        startVerifyCodeRequest();
                    } else {
                        Toast.makeText(this, "当前网络不可用", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.edit_submit:
                // With &&, the code field is only validated after the credentials pass. When the
                // network is unavailable, submit does nothing and shows no toast.
                if (validateCredentials() && validateVerifyCode()) {
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        loadingHelper.hideKeyboard(this, view);
                        startRegister();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_reg_hl);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        if (content != null) {
            Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
        }
        prefs = MXXXXRegisterA.this.getSharedPreferences("tlogin_config",
                MODE_PRIVATE);
        initialized = true;
        progressDialog = new ProgressDialog(this);
        loadingHelper = new UiUtil();
        timer = new Timer();

        phoneEdit = (EditText) this.findViewById(R.id.edit_name);
        passwordEdit = (EditText) this.findViewById(R.id.edit_phone);
        verifyButton = (Button) this.findViewById(R.id.btn_verify);
        verifyCodeEdit = (EditText) this.findViewById(R.id.et_verify);
        verifyImage = (ImageView) this.findViewById(R.id.img_verify);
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
        // onMenuOpened below returns false, which keeps this inflated menu from opening.
        getMenuInflater().inflate(R.menu.m2005_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // 恢复未结束的60秒验证码倒计时
        if (prefs.getLong("timeback_start", 0) > 0) {
            // Times are in epoch seconds. Example: a start of 1000 with the current time 1030
            // gives 1060 > 1030, so elapsed is 30 and "timeback" becomes 30. Once 60 seconds have
            // passed, nothing is written.
            if (prefs.getLong("timeback_start", 0) + 60 > System.currentTimeMillis() / 1000) {
                SharedPreferences.Editor editor = prefs.edit();
                int elapsedSeconds = (int) (System.currentTimeMillis() / 1000 - prefs.getLong("timeback_start", 0));
                editor.putInt("timeback", 60 - elapsedSeconds);
                editor.commit();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the Timer created in onCreate so its thread does not outlive the activity.
        timer.cancel();
    }
}
