/*
 * Lets a user reset a password with a verification code. The account field is prefilled from the
 * tlogin_config preferences. The verify button validates the phone number and starts SendCodeTask,
 * and the submit button validates account, code and new password before starting FindPswdTask.
 * handleSendCodeResult and handleChangeResult turn a LoginData code into toasts. A successful send
 * saves the send time in preferences and runs TimeoutTask every second on countdownTimer, and
 * onResume restarts that countdown from the saved time, so it carries across leaving and reopening
 * the screen.
 */
package com.fx678.finace.account.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.fx678.finace.util.NetworkUtil;
import com.fx678.finace.mxxxxhl.login.LoginData;
import com.fx678.finace.mxxxxhl.tools.PhoneValidator;
import com.fx678.finace.mxxxxhl.tools.UiUtil;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码
 */
public class MXXXXFindPswdA extends ActionBarActivity {
	/**
	 * Dispatches on the clicked view's id.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backbtn:
			finish();
			break;
		case R.id.btn_verify:// 获取验证码
			// Only the account is needed to request a code. The network check runs after it, so an
			// invalid account is flagged even when offline.
			boolean flag = validateAccount();
			if (flag) {
				boolean netAvailable = NetworkUtil.isNetworkAvailable(this);
				if (netAvailable) {
					sendVerifyCode();
				}
			}
			break;
		// 确定修改
		case R.id.edit_submit:
			// && stops at the first failure, so only the first invalid field gets an error, and
			// the network is checked only after all three inputs pass. Each validator also stores
			// its entered text in account, verifyCode or password.
			if (validateAccount() && validateVerifyCode() && validatePassword()
					&& NetworkUtil.isNetworkAvailable(this)) {
				// The keyboard is hidden before the request starts.
				loadingHelper.hideKeyboard(this, view);
				submitChange();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mxxxx_findpswd_hl);
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		Intent intent = getIntent();
		String content = intent.getStringExtra("content");
		// An optional content extra from the caller is shown as a long toast when the screen
		// opens.
		if (content != null)
			Toast.makeText(this, content, Toast.LENGTH_LONG).show();
		// Stays true until onDestroy; handleSendCodeResult checks it before scheduling on
		// countdownTimer.
		initialized = true;
		progressDialog = new ProgressDialog(this);
		loadingHelper = new UiUtil();
		// One Timer per screen instance. onDestroy cancels it, and a cancelled java.util.Timer
		// rejects any new tasks.
		countdownTimer = new Timer();
		accountEdit = (EditText) findViewById(R.id.edit_name);
		passwordEdit = (EditText) findViewById(R.id.edit_newPwd);
		verifyButton = (Button) findViewById(R.id.btn_verify);
		verifyCodeEdit = (EditText) findViewById(R.id.et_verify);
		// This is the same preferences file that MXXXXListA reads. username_flag defaults to true,
		// so the saved name is filled in unless the flag was stored as false.
		prefs = getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
		String username = prefs.getString("username", "");
		rememberUsername = prefs.getBoolean("username_flag", true);
		rememberPassword = prefs.getBoolean("password_flag", false);
		if (rememberUsername)
			accountEdit.setText(username);
		if (rememberPassword)
			accountEdit.setText(username);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.m2005_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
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
		// 恢复未结束的验证码倒计时
		if (prefs.getLong("timeback2_start2", 0) > 0) {
			if (prefs.getLong("timeback2_start2", 0) + 60 > System.currentTimeMillis() / 1000) {
				SharedPreferences.Editor editor = prefs.edit();
				// Remaining seconds = 60 minus elapsed; for example, sent at 1000 and resumed at
				// 1025 gives timeback2 = 35.
				editor.putInt("timeback2", 60 - (int) (System.currentTimeMillis() / 1000 - prefs.getLong("timeback2_start2", 0)));
				editor.commit();
				// Any running task is cancelled first so two tasks never tick on the same timer. A
				// fresh TimeoutTask is built because a TimerTask that was already scheduled or
				// cancelled cannot be scheduled again.
				if (countdownTask != null) {
					countdownTask.cancel();
				}
				countdownTask = new TimeoutTask(this);
				// The task runs with zero delay, then every 1000 ms.
				countdownTimer.schedule(countdownTask, 0, 1000);
			}
		}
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
	protected void onDestroy() {
		super.onDestroy();
		initialized = false;
		// After this, countdownTimer throws on schedule, which is why initialized is cleared in
		// the same step.
		countdownTimer.cancel();
	}

	TimerTask countdownTask;
	private Timer countdownTimer;
	private EditText accountEdit;
	private EditText passwordEdit;
	ProgressDialog progressDialog;
	SharedPreferences prefs;
	private boolean rememberPassword;
	private boolean rememberUsername;
	UiUtil loadingHelper;
	private boolean initialized;
	Button verifyButton;
	private EditText verifyCodeEdit;
	Handler handler = new CountdownHandler(this);

	/**
	 * 检查用户名参数
	 */
	private boolean validateAccount() {
		boolean validAccount = true;
		// The checks run in order: empty, shorter than 11 characters, then PhoneValidator. A
		// 7-character entry stops at the length error without reaching the validator, while any
		// entry of 11 or more characters goes to the validator.
		account = this.accountEdit.getText().toString().trim();
		if (account.equals("")) {
			validAccount = false;
			accountEdit.setError("帐号不能为空！");
		} else if (account.length() < 11) {
			validAccount = false;
			accountEdit.setError("位数错误");
		} else if (!PhoneValidator.isMobileNumber(account)) {
			validAccount = false;
			accountEdit.setError("非手机号");
		} else {
			// Clearing the error removes a message left by an earlier failed check.
			accountEdit.setError(null);
		}
		return validAccount;
	}

	/**
	 * 检查密码参数
	 */
	private boolean validatePassword() {
		boolean validPassword = true;
		password = this.passwordEdit.getText().toString().trim();
		if (password.equals("")) {
			validPassword = false;
			passwordEdit.setError("密码不能为空！");
		} else {
			passwordEdit.setError(null);
		}
		return validPassword;
	}

	/**
	 * 检查验证码参数
	 */
	private boolean validateVerifyCode() {
		boolean validVerifyCode = true;
		// Unlike the other two fields, this text is not trimmed, and the only length rule is a
		// minimum of 4 characters, so longer codes pass here.
		verifyCode = this.verifyCodeEdit.getText().toString();
		if (verifyCode == null || verifyCode.equals("")) {
			validVerifyCode = false;
			verifyCodeEdit.setError("验证码不能为空！");
		} else {
			if (verifyCode.length() < 4) {
				validVerifyCode = false;
				verifyCodeEdit.setError("4位验证码");
			} else {
				verifyCodeEdit.setError(null);
			}
		}
		return validVerifyCode;
	}

	String account;
	String password;
	String verifyCode;

	/**
	 * 处理发送验证码的结果
	 */
	final void handleSendCodeResult(LoginData loginData) {
		// A null result, or any code not listed below, gives no feedback.
		if (loginData != null) {
			// 网络连接异常
			if ("404".equals(loginData.getCode())) {
				Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
			} else if ("-1".equals(loginData.getCode())) {
				Toast.makeText(this, "有为空的参数", Toast.LENGTH_SHORT).show();
			} else if ("-2".equals(loginData.getCode())) {
				Toast.makeText(this, "手机号码不规范", Toast.LENGTH_SHORT).show();
			} else if ("-3".equals(loginData.getCode())) {
				Toast.makeText(this, "手机号未注册", Toast.LENGTH_SHORT).show();
			} else if ("0".equals(loginData.getCode())) {
				Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
			} else if ("1".equals(loginData.getCode())) {
				Toast.makeText(this, "发送成功", Toast.LENGTH_SHORT).show();
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("timeback2", 60);// 倒计时得到的秒数
				// Stored in epoch seconds to match the arithmetic in onResume.
				editor.putLong("timeback2_start2", System.currentTimeMillis() / 1000);
				editor.commit();
				// A closed screen's timer is cancelled; the screen opened again resumes the
				// countdown from the saved time.
				if (!initialized) {
					return;
				}
				// 开始倒计时
				if (countdownTask != null) {
					countdownTask.cancel();
				}
				countdownTask = new TimeoutTask(this);
				countdownTimer.schedule(countdownTask, 0, 1000);
			}
		}
	}

	/**
	 * 发送验证码
	 */
	@SuppressLint("NewApi")
	private void sendVerifyCode() {
		SendCodeTask sendCodeTask = new SendCodeTask(this);
		// From HONEYCOMB on, plain execute runs AsyncTasks one at a time on a shared serial
		// executor, so the thread pool is used to let this task run alongside others. The three
		// empty strings are the task's parameters.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			sendCodeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
		} else {
			sendCodeTask.execute("", "", "");
		}
	}

	final void handleChangeResult(LoginData loginData) {
		if (loginData != null) {
			// 网络连接异常
			if ("404".equals(loginData.getCode())) {
				Toast.makeText(this, "网络连接异常", Toast.LENGTH_SHORT).show();
			} else if ("-1".equals(loginData.getCode())) {
				Toast.makeText(this, "有为空的参数", Toast.LENGTH_SHORT).show();
			} else if ("-2".equals(loginData.getCode())) {
				Toast.makeText(this, "参数不规范", Toast.LENGTH_SHORT).show();
			} else if ("-3".equals(loginData.getCode())) {
				Toast.makeText(this, "验证码错误", Toast.LENGTH_SHORT).show();
			} else if ("-4".equals(loginData.getCode())) {
				Toast.makeText(this, "用户不存在", Toast.LENGTH_SHORT).show();
			} else if ("0".equals(loginData.getCode())) {
				Toast.makeText(this, "更改失败", Toast.LENGTH_SHORT).show();
			} else if ("1".equals(loginData.getCode())) {
				Toast.makeText(this, "更改成功", Toast.LENGTH_SHORT).show();
				// Only a successful change closes the screen; any other code leaves the inputs in
				// place for another try.
				finish();
			}
		}
	}

	@SuppressLint("NewApi")
	private void submitChange() {
		// Started the same way as SendCodeTask in sendVerifyCode.
		FindPswdTask findPswdTask = new FindPswdTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			findPswdTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
		} else {
			findPswdTask.execute("", "", "");
		}
	}
}
