package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class PriceFocusListener implements View.OnFocusChangeListener {
	final OrderBuildPanel owner;

	PriceFocusListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Typing a price: the refresh keeps the reference prices current instead of the market margin.
		if (hasFocus) {
			owner.useMarketPrice = false;
		}
	}
}
