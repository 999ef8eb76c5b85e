package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.trade.TradeContext;

class BuildBackClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;
	final int fromPage;

	BuildBackClickListener(OrderBuildPanel owner, int fromPage) {
		this.owner = owner;
		this.fromPage = fromPage;
	}

	@Override
	public void onClick(View v) {
		// From the trade home (1) back to it; from the chart (0) back to the page shown under the panel.
		if (fromPage == 1) {
			TradeContext.getInstance().switchMode(2, false);
		} else {
			PageNavigator.getInstance().showPage(PageNavigator.getInstance().getPage(), false);
		}
	}
}
