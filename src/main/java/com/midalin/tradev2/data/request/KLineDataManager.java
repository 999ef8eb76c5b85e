package com.midalin.tradev2.data.request;

public class KLineDataManager {
	// TODO: issue 14 charts: the chart screens fill this

	private static KLineDataManager instance;

	public static KLineDataManager getInstance() {
		if (instance == null) {
			instance = new KLineDataManager();
		}
		return instance;
	}

	public void loadKLine(String code) {
	}

	public boolean hasKLine(String code) {
		return false;
	}
}
