package com.midalin.tradev2.refresh;

import android.os.Handler;
import android.os.Looper;

import com.midalin.tradev2.control.data.DictionaryManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The quote refresh: asks for the quotes of all commodities every given number of seconds.
 */
public class RefreshManager {

	private static RefreshManager instance;
	private Timer timer;
	private final Handler main = new Handler(Looper.getMainLooper());

	public static RefreshManager getInstance() {
		if (instance == null) {
			instance = new RefreshManager();
		}
		return instance;
	}

	/** Starts (or restarts) the refresh every seconds s, the first at once when now is set. */
	public void schedule(int seconds, boolean now) {
		stop();
		timer = new Timer(true);
		timer.schedule(new TimerTask() {
			public void run() {
				main.post(new Runnable() {
					public void run() {
						if (timer != null) {
							DictionaryManager.getInstance().requestQuotes(DictionaryManager.QUOTES);
						}
					}
				});
			}
		}, now ? 0 : seconds * 1000L, seconds * 1000L);
	}

	public boolean isRunning() {
		return timer != null;
	}

	public void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
