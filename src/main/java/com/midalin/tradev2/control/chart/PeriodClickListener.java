package com.midalin.tradev2.control.chart;

import android.view.View;
import android.widget.SlidingDrawer;

/** The period button: back from the indicator drawer to the period picker under it. */
class PeriodClickListener implements View.OnClickListener {

	private final SlidingDrawer drawer;

	PeriodClickListener(ChartScreen owner) {
		drawer = owner.slidingDrawer;
	}

	PeriodClickListener(ChartPanel owner) {
		drawer = owner.drawer;
	}

	@Override
	public void onClick(View v) {
		if (drawer.isOpened()) {
			drawer.close();
		}
	}
}
