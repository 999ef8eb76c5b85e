package com.midalin.tradev2.control;

import android.os.Handler;
import android.os.Looper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The status poller: every few seconds, unless the last poll is still unanswered (busy), it sends
 * the status request (tag 100) on the main thread.
 */
public class AlarmManager {

	static final long PERIOD = 5000;
	private static AlarmManager instance;
	public boolean busy;
	private Timer timer;
	private final Handler main = new Handler(Looper.getMainLooper());

	public AlarmManager() {
		instance = this;
		restart();
	}

	public static AlarmManager getInstance() {
		return instance;
	}

	public boolean isStopped() {
		return timer == null;
	}

	public void restart() {
		stop();
		busy = false;
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				main.post(new Runnable() {
					public void run() {
						poll();
					}
				});
			}
		}, PERIOD, PERIOD);
	}

	void poll() {
		if (!busy && timer != null) {
			busy = true;
			TradeStateManager.getInstance().sendStatusRequest(100);
		}
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
