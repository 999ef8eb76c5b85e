package com.midalin.tradev2.ui.funds;

import android.view.View;

import com.midalin.tradev2.core.PageNavigator;

/**
 * Back from a fund record's detail to the records.
 */
class DetailBackClickListener implements View.OnClickListener {
	final FundsRecordPanel owner;

	DetailBackClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PageNavigator.getInstance().showPage(0, false);
	}
}
