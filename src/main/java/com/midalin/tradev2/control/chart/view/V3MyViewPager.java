package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.midalin.tradev2.control.chart.MyViewPager;

/** The landscape chart's pager: the portrait one. */
public class V3MyViewPager extends MyViewPager {
	public V3MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
