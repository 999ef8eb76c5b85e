/*
 * Handles the market capital panel's back button by asking the shared PageNavigator to show page
 * 0, with false as the second argument.
 */
package com.midalin.tradev2.ui.funds;

import android.view.View;

import com.midalin.tradev2.core.PageNavigator;

/**
 * Back from the market capital.
 */
class MarketCapitalBackListener implements View.OnClickListener {
	final MarketCapitalPanel owner;

	MarketCapitalBackListener(MarketCapitalPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PageNavigator.getInstance().showPage(0, false);
	}
}
