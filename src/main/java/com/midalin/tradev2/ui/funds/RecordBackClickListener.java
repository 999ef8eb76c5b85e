package com.midalin.tradev2.ui.funds;

import android.view.View;

class RecordBackClickListener implements View.OnClickListener {
	final FundsRecordPanel owner;

	RecordBackClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 13 funds: the funds pages fill this
	}
}
