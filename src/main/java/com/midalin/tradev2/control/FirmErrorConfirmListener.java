package com.midalin.tradev2.control;

import android.content.DialogInterface;

import com.midalin.tradev2.Main;

/**
 * Retry after the firm list failed: asks for it again.
 */
class FirmErrorConfirmListener implements DialogInterface.OnClickListener {
	final LoginManager manager;

	FirmErrorConfirmListener(LoginManager manager) {
		this.manager = manager;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.requestFirmDetail(Main.getInstance(), 7001);
	}
}
