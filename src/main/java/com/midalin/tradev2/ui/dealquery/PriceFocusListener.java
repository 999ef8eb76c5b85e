package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class PriceFocusListener implements View.OnFocusChangeListener {
	final OrderBuildPanel owner;

	PriceFocusListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// TODO: issue 12 orders: the order entry and query pages fill this
	}
}
