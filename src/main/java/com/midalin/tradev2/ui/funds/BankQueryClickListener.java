package com.midalin.tradev2.ui.funds;

import android.view.View;

class BankQueryClickListener implements View.OnClickListener {
	final BankRemainderPanel owner;

	BankQueryClickListener(BankRemainderPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 13 funds: the funds pages fill this
	}
}
