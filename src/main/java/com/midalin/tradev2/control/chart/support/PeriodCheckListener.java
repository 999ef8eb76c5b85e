package com.midalin.tradev2.control.chart.support;

import android.widget.RadioGroup;

/** A period checked on the picker becomes the chart's period, and its candles load. */
class PeriodCheckListener implements RadioGroup.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		if (index < 0) {
			return;
		}
		ChartLayoutHelper.currentValue = ChartLayoutHelper.period = ChartPeriod.ALL[index];
		ChartLayoutHelper.rangeEnd = -1;
		ChartSettings.loadChartData();
	}
}
