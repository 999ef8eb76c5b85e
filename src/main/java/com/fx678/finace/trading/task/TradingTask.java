package com.fx678.finace.trading.task;

import android.content.Context;

public class TradingTask {

	/** The trade module needs nothing prepared at start-up: it sets itself up when opened and at its login. */
	public void start(Context context) {
	}
}
