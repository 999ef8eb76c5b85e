package com.midalin.tradev2.ui.funds;

import android.view.View;

class RecordQueryClickListener implements View.OnClickListener {
	final FundsRecordPanel owner;

	RecordQueryClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 13 funds: the funds pages fill this
	}
}
