package com.midalin.tradev2.control.chart;

import android.widget.SlidingDrawer;

class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {
	DrawerOpenListener(ChartScreen owner) {
	}

	DrawerOpenListener(ChartPanel owner) {
	}

	@Override
	public void onDrawerOpened() {
		// TODO: issue 14 charts: the chart screens fill this
	}
}
