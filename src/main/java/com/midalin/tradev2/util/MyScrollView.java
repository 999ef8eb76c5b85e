package com.midalin.tradev2.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
	// TODO: issue 14 charts: the chart screens fill this
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
