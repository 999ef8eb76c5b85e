package com.midalin.tradev2.control.chart;

import android.widget.SlidingDrawer;

class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {
	DrawerCloseListener(ChartScreen owner) {
	}

	DrawerCloseListener(ChartPanel owner) {
	}

	@Override
	public void onDrawerClosed() {
		// TODO: issue 14 charts: the chart screens fill this
	}
}
