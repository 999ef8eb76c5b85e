package com.midalin.tradev2.control.chart;

import android.view.MotionEvent;
import android.view.View;

class ChartTouchListener implements View.OnTouchListener {
	ChartTouchListener(ChartScreen owner) {
	}

	ChartTouchListener(ChartPanel owner) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// TODO: issue 14 charts: the chart screens fill this
		return false;
	}
}
