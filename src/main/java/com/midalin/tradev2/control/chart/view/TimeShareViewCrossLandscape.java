/*
 * Overriding chart() points the inherited show, hide and cross-hair drawing at the landscape
 * panel's time-share line instead of the portrait screen's.
 */
package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.util.AttributeSet;

import com.midalin.tradev2.control.chart.ChartPanel;

/** The cross-hair over the landscape time-share line. */
public class TimeShareViewCrossLandscape extends TimeShareViewCrossPortrait {

	public TimeShareViewCrossLandscape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	TimeShareViewPortrait chart() {
		// The inherited show, hide and onDraw all reach the line through here.
		return ChartPanel.getInstance().timeShareView;
	}
}
