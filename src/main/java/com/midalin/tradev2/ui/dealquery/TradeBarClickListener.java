package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import com.midalin.tradev2.control.data.DictionaryManager;

class TradeBarClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	TradeBarClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The quotes now, as the trade home's title button does.
		DictionaryManager.getInstance().requestPage(11);
	}
}
