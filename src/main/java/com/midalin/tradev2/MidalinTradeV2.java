package com.midalin.tradev2;

import android.app.Activity;

/**
 * Entry into the trading module.
 */
public class MidalinTradeV2 {

	// TODO: the trade start job opens the trading module here
	public static void startTrade(Activity activity) {
	}
}
