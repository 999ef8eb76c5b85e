package com.midalin.tradev2.ui;

import android.view.View;

import com.midalin.tradev2.core.PageNavigator;

/**
 * Back from the state page to the trade home.
 */
class CurrentStateBackListener implements View.OnClickListener {
	final CurrentStateView view;

	CurrentStateBackListener(CurrentStateView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		PageNavigator.getInstance().showPage(0, false);
	}
}
