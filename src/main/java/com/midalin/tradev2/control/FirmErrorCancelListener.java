package com.midalin.tradev2.control;

import android.content.DialogInterface;

/**
 * Quit after the firm list failed: logs out.
 */
class FirmErrorCancelListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	FirmErrorCancelListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.logout();
	}
}
