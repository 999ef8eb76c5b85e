package com.midalin.tradev2;

import android.view.View;

/**
 * The login button of the trade login.
 */
class LoginClickListener implements View.OnClickListener {
	final Enter enter;

	LoginClickListener(Enter enter) {
		this.enter = enter;
	}

	@Override
	public void onClick(View v) {
		enter.login();
	}
}
