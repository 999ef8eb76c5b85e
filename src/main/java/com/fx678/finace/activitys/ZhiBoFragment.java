package com.fx678.finace.activitys;

import android.os.Bundle;

import com.fx678.finace.a1024.ui.A1024MarketNewspaperFA;

/**
 * 直播: MainA's live tab shows the 24-hour news flash through its host, without Up since it is a
 * tab.
 */
public class ZhiBoFragment extends A1024MarketNewspaperFA {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getSupportActionBar().setDisplayHomeAsUpEnabled(false);
	}
}
