/*
 * Shows the splash layout and runs LogoRunnable three seconds later through a Handler. It also
 * turns push delivery on or off depending on the login state. The lifecycle overrides forward
 * pause, resume, start and stop to the push and analytics libraries.
 */
package com.fx678.finace.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import cn.jpush.android.api.JPushInterface;

import com.fx678.finace.mxxxxhl.login.LoginPrefs;
import com.fx678.huanrong.finace.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

public class LogoA_h extends Activity {

	private void scheduleNextScreen() {
		Handler handler = new Handler();
		// The delay is 3000 milliseconds; the Handler is created in onCreate, so the runnable runs
		// on the main thread's looper.
		handler.postDelayed(new LogoRunnable(this), 3000);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logoview);
		scheduleNextScreen();

		getSharedPreferences("tlogin_config", 0);
		
		// A logged-in user gets push resumed; anyone else has it stopped on every launch.
		if (LoginPrefs.isLoggedIn(this)) {
			JPushInterface.resumePush(getApplicationContext());
		} else {
			JPushInterface.stopPush(getApplicationContext());
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		JPushInterface.onPause(LogoA_h.this);
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		JPushInterface.onResume(LogoA_h.this);

		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
