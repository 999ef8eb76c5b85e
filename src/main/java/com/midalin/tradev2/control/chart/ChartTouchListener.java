package com.midalin.tradev2.control.chart;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.midalin.tradev2.control.chart.support.ChartSettings;

/**
 * Touches on a chart's pager. While a guide image shows, a tap takes it away: in portrait it is
 * hidden for this visit; in landscape its step is done and the next step's image follows. Else a
 * finger on a page puts the cross-hair on the minute or candle under it, until it lifts; the
 * pager still turns pages.
 */
class ChartTouchListener implements View.OnTouchListener {

	private final ChartScreen screen;
	private final ChartPanel panel;

	ChartTouchListener(ChartScreen owner) {
		screen = owner;
		panel = null;
	}

	ChartTouchListener(ChartPanel owner) {
		screen = null;
		panel = owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int page = ((ViewPager) v).getCurrentItem();
		int action = event.getActionMasked();
		boolean move = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		if (screen != null) {
			if (screen.timeShareWelcome.getVisibility() == View.VISIBLE || screen.kLineWelcome.getVisibility() == View.VISIBLE) {
				if (action == MotionEvent.ACTION_UP) {
					screen.timeShareWelcome.setVisibility(View.GONE);
					screen.kLineWelcome.setVisibility(View.GONE);
				}
				return true;
			}
			if (page == 0 && move) {
				screen.timeShareCrossView.show(event.getX());
			} else if (page == 0) {
				screen.timeShareCrossView.hide();
			} else if (move) {
				screen.kLineCrossView.show(event.getX());
			} else {
				screen.kLineCrossView.hide();
			}
			return false;
		}
		if (page == 1 && panel.welcomeImage.getVisibility() == View.VISIBLE) {
			if (action == MotionEvent.ACTION_UP) {
				int image = ChartSettings.nextGuideStep(panel.prefs);
				if (image == 0) {
					panel.welcomeImage.setVisibility(View.GONE);
				} else {
					panel.welcomeImage.setBackgroundResource(image);
				}
			}
			return true;
		}
		if (page == 0 && move) {
			panel.timeShareCrossView.show(event.getX());
		} else if (page == 0) {
			panel.timeShareCrossView.hide();
		} else if (move) {
			panel.kLineView.show(event.getX());
		} else {
			panel.kLineView.hide();
		}
		return false;
	}
}
