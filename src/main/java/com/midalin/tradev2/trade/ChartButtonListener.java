package com.midalin.tradev2.trade;

import android.view.View;

import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.core.PageNavigator;

/** The chart button of the trade home: the chart of the selected commodity. */
class ChartButtonListener implements View.OnClickListener {
	final TradeContext context;

	ChartButtonListener(TradeContext context) {
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		ChartSettings.currentIndex = context.selectedIndex;
		PageNavigator.getInstance().showPage(PageNavigator.CHART, true);
	}
}
