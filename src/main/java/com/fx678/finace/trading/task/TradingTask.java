package com.fx678.finace.trading.task;

import android.content.Context;

public class TradingTask {

	// TODO: the trading start-up job fills this
	public void start(Context context) {
	}
}
