package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class KLineViewLandscape extends SurfaceView {
	// TODO: issue 14 charts: the chart screens fill this
	public KLineViewLandscape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
