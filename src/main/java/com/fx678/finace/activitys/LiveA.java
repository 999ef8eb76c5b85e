package com.fx678.finace.activitys;

import android.app.Activity;

/**
 * 直播
 */
public class LiveA extends Activity {
	// TODO: the live (直播) job fills this screen
}
