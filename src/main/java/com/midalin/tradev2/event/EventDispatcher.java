package com.midalin.tradev2.event;

import android.content.pm.ActivityInfo;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.core.PageNavigator;

/**
 * The chart's way out to another page: the screen turns back to portrait and the page navigator
 * shows the page (0 the trade home, 10 the order build for the chart's commodity).
 */
public class EventDispatcher {

	private static EventDispatcher instance;

	public static EventDispatcher getInstance() {
		if (instance == null) {
			instance = new EventDispatcher();
		}
		return instance;
	}

	public void dispatch(int page, boolean forward) {
		Main.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		PageNavigator.getInstance().showPage(page, forward);
	}
}
