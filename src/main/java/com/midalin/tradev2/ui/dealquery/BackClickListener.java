package com.midalin.tradev2.ui.dealquery;

import android.view.View;

import com.midalin.tradev2.core.PageNavigator;

/**
 * Back from the deal or order query to the trade home.
 */
class BackClickListener implements View.OnClickListener {
	BackClickListener(TrustQueryFragment owner) {
	}

	BackClickListener(DealQueryPage owner) {
	}

	@Override
	public void onClick(View v) {
		PageNavigator.getInstance().showPage(PageNavigator.HOME, false);
	}
}
