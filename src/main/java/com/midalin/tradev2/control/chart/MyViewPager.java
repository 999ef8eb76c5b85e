package com.midalin.tradev2.control.chart;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class MyViewPager extends ViewPager {
	// TODO: issue 14 charts: the chart screens fill this
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
