/*
 * A Runnable for LogoA_h to post when its splash delay ends. Finishing after starting MainA keeps
 * the splash off the back stack.
 */
package com.fx678.finace.activitys;

import android.content.Intent;

/**
 * 启动页计时结束后打开主界面并关闭启动页
 */
class LogoRunnable implements Runnable {
	private final LogoA_h activity;

	LogoRunnable(LogoA_h activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.startActivity(new Intent(activity, MainA.class));
		activity.finish();
	}
}
