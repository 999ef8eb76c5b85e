package com.midalin.tradev2.ui.dealquery;

import android.view.View;

import com.midalin.tradev2.Main;

public class TradeStepThree {
	// TODO: issue 12 orders: the order entry and query pages fill this

	private static TradeStepThree instance;

	public TradeStepThree() {
		instance = this;
	}

	public static TradeStepThree getInstance() {
		return instance;
	}

	public View buildView(int fromPage) {
		return new View(Main.getInstance());
	}

	public void refreshQuote() {
	}
}
