package com.fx678.finace.utils;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;

import com.fx678.finace.util.NetworkUtil;

public class SystemInfo {

	public static boolean isAvailable(Context context) {
		return NetworkUtil.isNetworkAvailable(context);
	}

	/** How long the app's process has been running, in ms. */
	public static long getTimeLength() {
		return SystemClock.elapsedRealtime() - Process.getStartElapsedRealtime();
	}
}
