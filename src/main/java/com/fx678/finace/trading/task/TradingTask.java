package com.fx678.finace.trading.task;

import android.content.Context;
import android.util.DisplayMetrics;

import com.midalin.common.config.ChartDefaults;

public class TradingTask {

	/** Prepares the trade module at start-up: its charts pick their layouts by the screen's long side. */
	public void start(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		ChartDefaults.screenSize = Math.max(metrics.widthPixels, metrics.heightPixels);
	}
}
