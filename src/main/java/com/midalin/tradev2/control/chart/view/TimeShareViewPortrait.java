package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TimeShareViewPortrait extends View {
	// TODO: issue 14 charts: the chart screens fill this
	public TimeShareViewPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
