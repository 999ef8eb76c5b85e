/*
 * Draws the portrait time-share line unchanged; only showValues is overridden, to fill the
 * landscape panel's header.
 */
package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.midalin.tradev2.control.chart.ChartPanel;

/** The landscape time-share line: the portrait one, filling the landscape header. */
public class TimeShareViewLandscape extends TimeShareViewPortrait {

	public TimeShareViewLandscape(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	void showValues() {
		ChartPanel p = ChartPanel.getInstance();
		p.timeShareProgress.setVisibility(points == null ? View.VISIBLE : View.GONE);
		// showHeader reads the last point, so it waits for data; no per-minute texts are filled,
		// so a cross-hair changes only the drawing.
		if (points != null) {
			showHeader(p.nowPriceText, p.changePriceText, p.changeRateText, p.floatImage);
		}
	}
}
