// Stand-in for Google Analytics v2's EasyTracker under its shipped short names: a() is getInstance,
// a(Activity) activityStart and b(Activity) activityStop; each hands on to the EasyTracker stand-in.
package com.google.analytics.tracking.android;

import android.app.Activity;

public class n {
	private static final n INSTANCE = new n();

	public static n a() {
		return INSTANCE;
	}

	public void a(Activity activity) {
		EasyTracker.getInstance().activityStart(activity);
	}

	public void b(Activity activity) {
		EasyTracker.getInstance().activityStop(activity);
	}
}
