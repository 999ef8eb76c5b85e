package com.fx678.finace.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers the screen that was set up last.
 */
public class ActivityHelper {
	static WeakReference<Activity> current;

	public static void init(Activity activity) {
		current = new WeakReference<Activity>(activity);
	}
}
