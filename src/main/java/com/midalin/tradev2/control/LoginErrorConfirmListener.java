package com.midalin.tradev2.control;

import android.content.DialogInterface;

import com.midalin.tradev2.Main;

/**
 * Retry of a refused trade login: sends the trade login again.
 */
class LoginErrorConfirmListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	LoginErrorConfirmListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Main.getInstance().login();
	}
}
