package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class EBuySellClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	EBuySellClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 12 orders: the order entry and query pages fill this
	}
}
