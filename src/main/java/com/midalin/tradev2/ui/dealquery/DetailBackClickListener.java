package com.midalin.tradev2.ui.dealquery;

import android.view.View;

import com.midalin.tradev2.Main;

/**
 * Back from a row's detail to the list it was opened from, as it was (rows, filters, paging): the
 * detail is built while the list is still shown.
 */
class DetailBackClickListener implements View.OnClickListener {
	final View listPage = Main.getInstance().getCurrentView();

	DetailBackClickListener(TrustQueryFragment owner) {
	}

	DetailBackClickListener(DealQueryPage owner) {
	}

	@Override
	public void onClick(View v) {
		Main.getInstance().setView(listPage, Main.getInstance().getCurrentPage());
	}
}
