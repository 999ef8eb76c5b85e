package com.midalin.tradev2;

import android.app.Activity;
import android.content.Intent;

/**
 * Entry into the trading module.
 */
public class MidalinTradeV2 {

	/** Opens the trade login; the trade screen follows it. */
	public static void startTrade(Activity activity) {
		activity.startActivity(new Intent(activity, Enter.class));
	}
}
