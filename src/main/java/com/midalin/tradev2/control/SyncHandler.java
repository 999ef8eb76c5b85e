package com.midalin.tradev2.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.midalin.tradev2.ui.CurrentStateView;

/**
 * Shows the server clock that ClockTask advances, on the main thread.
 */
class SyncHandler extends Handler {
	final TradeStateManager manager;

	SyncHandler(TradeStateManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		CurrentStateView.getInstance().setTime((String) msg.obj);
	}
}
