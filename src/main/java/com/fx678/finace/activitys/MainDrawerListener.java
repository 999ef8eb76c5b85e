package com.fx678.finace.activitys;

import android.support.v4.widget.DrawerLayout;
import android.view.View;

/**
 * Once the launch ad drawer is closed it stays closed: an edge swipe on the tabs does not bring the
 * ad back.
 */
class MainDrawerListener extends DrawerLayout.SimpleDrawerListener {
	private final MainA activity;

	MainDrawerListener(MainA activity) {
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
		MainA.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
	}
}
