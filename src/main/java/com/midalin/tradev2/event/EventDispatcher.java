package com.midalin.tradev2.event;

public class EventDispatcher {
	// TODO: issue 14 charts: the chart screens fill this

	private static EventDispatcher instance;

	public static EventDispatcher getInstance() {
		if (instance == null) {
			instance = new EventDispatcher();
		}
		return instance;
	}

	public void dispatch(int event, boolean forward) {
	}
}
