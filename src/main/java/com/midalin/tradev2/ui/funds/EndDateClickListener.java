package com.midalin.tradev2.ui.funds;

import android.view.View;

class EndDateClickListener implements View.OnClickListener {
	final FundsRecordPanel owner;

	EndDateClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 13 funds: the funds pages fill this
	}
}
