package com.midalin.tradev2.control.chart;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The chart's pager: page 0 the time-share line, page 1 the K-line. */
public class MyViewPager extends ViewPager {
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
