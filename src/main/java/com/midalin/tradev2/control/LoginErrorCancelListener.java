package com.midalin.tradev2.control;

import android.content.DialogInterface;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.manager.ConnectionManager;
import com.midalin.tradev2.storage.cache.CacheManager;

/**
 * Quit after a refused trade login: ends the module as a logout does (the poller and connection,
 * where they started, and the session's cache), so the next login carries no ended session's keys.
 */
class LoginErrorCancelListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	LoginErrorCancelListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (ConnectionManager.getInstance() != null && AlarmManager.getInstance() != null) {
			manager.logout();
		} else {
			CacheManager.getInstance().clear();
			Main.getInstance().finish();
		}
	}
}
