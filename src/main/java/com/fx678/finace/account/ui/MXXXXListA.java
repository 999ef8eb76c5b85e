/*
 * Shows the settings list inside a host activity. onResume either shows 未登录 or, when a uid and
 * password are saved, starts LoadUserTask, and applyUser updates the nickname and avatar from a
 * result string. A result other than "1" clears the saved credentials in tlogin_config and shows a
 * dialog, at most once per resume, saying the account signed in on another device. onClick opens
 * the user or login screen, settings, the message box or AboutA.
 */
package com.fx678.finace.account.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fx678.finace.activitys.MessageBoxFA;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 设置选项
 */
public class MXXXXListA extends Activity {
	@Override
	public void onBackPressed() {
		// Back is forwarded to the hosting activity, so this screen must run embedded; getParent()
		// is null otherwise.
		getParent().onBackPressed();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		// 登录/注册
		case R.id.btn_ab_right:
			// A saved uid and password lead to the user page; if either one is missing, login
			// opens instead.
			boolean savedCredentials = hasSavedCredentials();
			if (savedCredentials) {
				Intent intent2 = new Intent(this, MXXXXUserA.class);
				startActivity(intent2);
			} else {
				Intent intent = new Intent(this, MXXXXLoginA.class);
				startActivity(intent);
			}
			break;
		// 设置选项
		case R.id.layout_setting:
			openActivity(MXXXXSettingA.class);
			break;
		// 消息盒子
		case R.id.layout_pricealert:
			Intent msgIntent = new Intent(this, MessageBoxFA.class);
			startActivity(msgIntent);
			break;
		// 关于我们
		case R.id.layout_about:
			openActivity(AboutA.class);
			break;
		default:
			break;
		}
	}

	private void openActivity(Class<?> c) {
		startActivity(new Intent(this, c));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window features requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mxxxx_lista_hl);
		nicknameView = (TextView) findViewById(R.id.newstitle);
		prefs = getSharedPreferences("tlogin_config", MODE_PRIVATE);
		avatarView = (ImageView) findViewById(R.id.m1011_userlogin_img);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// Reset on each resume so that a new rejected result can show the dialog again.
		kickedOut = false;
		boolean savedCredentials = hasSavedCredentials();
		if (savedCredentials) {
			fetchUserInfo();
		} else {
			nicknameView.setText("未登录");
			avatarView.setBackgroundResource(R.drawable.m1011_user_default_img);
		}
	}

	private ImageView avatarView;
	private boolean kickedOut;
	private Boolean loginStateFlag = false;
	private TextView nicknameView;
	SharedPreferences prefs;
	String uid;
	String pwd;
	String loginKey;

	/**
	 * 更新登录信息视图
	 */
	void applyUser(String result) {
		// A null result leaves the views unchanged.
		if (result != null) {
			try {
				if ("1".equals(result)) {
					nicknameView.setText(prefs.getString("User_NickName", ""));
					avatarView.setBackgroundResource(R.drawable.m1011_user_login_img);
				} else {
					nicknameView.setText("未登录");
					avatarView.setBackgroundResource(R.drawable.m1011_user_default_img);
					// 清空用户名,密码.
					SharedPreferences settings = getSharedPreferences("tlogin_config", MODE_PRIVATE);
					// Emptying User_Uid and User_pwd makes hasSavedCredentials false, so the next
					// onResume shows 未登录 without fetching. Each edit is committed separately.
					settings.edit().putString("User_Uid", "").commit();
					settings.edit().putString("User_pwd", "").commit();
					settings.edit().putBoolean("USER_CHANGE", true).commit();
					// kickedOut limits repeated rejections within one resume to a single dialog.
					if (!kickedOut) {
						showKickedOutDialog();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private boolean hasSavedCredentials() {
		// Missing keys read as empty, so a device with no saved login counts as logged out.
		String savedUid = prefs.getString("User_Uid", "");
		String password = prefs.getString("User_pwd", "");
		if ("".equals(savedUid)) {
			return false;
		}
		if ("".equals(password)) {
			return false;
		}
		return true;
	}

	@SuppressLint("NewApi")
	private void fetchUserInfo() {
		LoadUserTask loadUserTask = new LoadUserTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loadUserTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "", "", "");
		} else {
			loadUserTask.execute("", "", "");
		}
	}

	private void showKickedOutDialog() {
		// Set before the dialog is built, so a second rejection during this resume is blocked even
		// while the dialog is still open.
		kickedOut = true;
		new AlertDialog.Builder(this).setCancelable(true).setMessage("该账号在其他设备登陆过,请重新登陆！")
				.setPositiveButton("是", new OpenLoginListener(this)).setNegativeButton("否", new DismissDialogListener(this)).create()
				.show();
	}
}
