package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class V3MyViewPager extends ViewPager {
	// TODO: issue 14 charts: the chart screens fill this
	public V3MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
