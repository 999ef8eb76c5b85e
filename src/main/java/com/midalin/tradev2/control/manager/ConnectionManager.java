package com.midalin.tradev2.control.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.TradeStateManager;

/**
 * Keeps the trade session's connection: while started it watches the network, and when the
 * network comes back after a loss it runs the status handshake (tag 99) again so the session
 * resumes.
 */
public class ConnectionManager extends BroadcastReceiver {

	private static ConnectionManager instance;
	private Context context;
	private boolean lost;

	public ConnectionManager() {
		instance = this;
		restart();
	}

	public static ConnectionManager getInstance() {
		return instance;
	}

	public boolean isStopped() {
		return context == null;
	}

	public void restart() {
		stop();
		lost = false;
		context = Main.getInstance().getApplicationContext();
		context.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public void stop() {
		if (context != null) {
			context.unregisterReceiver(this);
			context = null;
		}
	}

	@Override
	public void onReceive(Context c, Intent intent) {
		if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)) {
			lost = true;
		} else if (lost) {
			lost = false;
			// As at logon: a fresh state, whose first status asks for no deals (the handshake reads none).
			TradeStateManager.clear();
			TradeStateManager.getInstance().sendStatusRequest(99);
		}
	}
}
