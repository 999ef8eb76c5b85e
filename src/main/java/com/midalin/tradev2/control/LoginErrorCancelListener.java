package com.midalin.tradev2.control;

import android.content.DialogInterface;

import com.midalin.tradev2.Main;

/**
 * Quit after a refused trade login: closes the trade screen.
 */
class LoginErrorCancelListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	LoginErrorCancelListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Main.getInstance().finish();
	}
}
