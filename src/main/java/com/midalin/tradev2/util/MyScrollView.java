package com.midalin.tradev2.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** The strip that scrolls the K-line page's period picker sideways. */
public class MyScrollView extends HorizontalScrollView {
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
