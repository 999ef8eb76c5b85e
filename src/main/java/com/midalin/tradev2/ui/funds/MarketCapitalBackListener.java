package com.midalin.tradev2.ui.funds;

import android.view.View;

class MarketCapitalBackListener implements View.OnClickListener {
	final MarketCapitalPanel owner;

	MarketCapitalBackListener(MarketCapitalPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 13 funds: the funds pages fill this
	}
}
