package com.midalin.tradev2.ui.funds;

import android.view.View;

class StartDateClickListener implements View.OnClickListener {
	final FundsRecordPanel owner;

	StartDateClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 13 funds: the funds pages fill this
	}
}
