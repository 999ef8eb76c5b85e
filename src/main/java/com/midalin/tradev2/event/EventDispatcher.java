package com.midalin.tradev2.event;

import android.content.pm.ActivityInfo;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.ui.dealquery.OrderBuildPanel;

/**
 * The chart's ways out: the screen turns back to portrait, then event 10 shows the order build
 * for the chart's commodity over the chart page (its back button shows that page again), and
 * any other event is the page navigator's page (0 the trade home).
 */
public class EventDispatcher {

	public static final int ORDER_BUILD = 10;
	private static EventDispatcher instance;

	public static EventDispatcher getInstance() {
		if (instance == null) {
			instance = new EventDispatcher();
		}
		return instance;
	}

	public void dispatch(int event, boolean forward) {
		Main.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (event == ORDER_BUILD) {
			Main.getInstance().setView(new OrderBuildPanel().buildView(0), event);
		} else {
			PageNavigator.getInstance().showPage(event, forward);
		}
	}
}
