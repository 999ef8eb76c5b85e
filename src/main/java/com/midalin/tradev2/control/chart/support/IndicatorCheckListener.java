package com.midalin.tradev2.control.chart.support;

import android.widget.RadioGroup;

/** An indicator checked in the drawer (MA, MACD, KDJ) is drawn under the candles with its row. */
class IndicatorCheckListener implements RadioGroup.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		int index = group.indexOfChild(group.findViewById(checkedId));
		if (index < 0) {
			return;
		}
		ChartLayoutHelper.currentType = index;
		ChartLayoutHelper.refresh();
	}
}
