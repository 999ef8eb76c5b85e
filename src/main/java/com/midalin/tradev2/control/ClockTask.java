package com.midalin.tradev2.control;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimerTask;

/**
 * Runs the server clock: each second it advances the server time and shows it on the state page.
 */
class ClockTask extends TimerTask {
	final TradeStateManager manager;

	ClockTask(TradeStateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		String text;
		synchronized (manager.serverCalendar) {
			manager.serverCalendar.add(Calendar.SECOND, 1);
			text = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(manager.serverCalendar.getTime());
		}
		manager.uiHandler.obtainMessage(0, text).sendToTarget();
	}
}
