package com.midalin.tradev2.control;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.midalin.tradev2.Main;

/**
 * Shows one deal alert that JumpTask hands over, on the main thread.
 */
class MessageHandler extends Handler {
	final TradeStateManager manager;

	MessageHandler(TradeStateManager manager) {
		super(Looper.getMainLooper());
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		if (Main.getInstance() != null && msg.obj != null) {
			Toast.makeText(Main.getInstance(), (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
