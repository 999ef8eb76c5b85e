package com.midalin.tradev2.control;

import android.content.DialogInterface;

/**
 * Quit after a refused trade login: a logout (the poller and connection, where they started, and
 * the session's cache), so the next login carries no ended session's keys.
 */
class LoginErrorCancelListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	LoginErrorCancelListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.logout();
	}
}
