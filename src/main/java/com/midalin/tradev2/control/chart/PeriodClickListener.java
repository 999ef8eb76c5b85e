package com.midalin.tradev2.control.chart;

import android.view.View;

class PeriodClickListener implements View.OnClickListener {
	PeriodClickListener(ChartScreen owner) {
	}

	PeriodClickListener(ChartPanel owner) {
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 14 charts: the chart screens fill this
	}
}
