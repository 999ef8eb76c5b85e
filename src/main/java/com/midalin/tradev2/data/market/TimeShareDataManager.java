package com.midalin.tradev2.data.market;

public class TimeShareDataManager {
	// TODO: issue 14 charts: the chart screens fill this

	private static TimeShareDataManager instance;

	public static TimeShareDataManager getInstance() {
		if (instance == null) {
			instance = new TimeShareDataManager();
		}
		return instance;
	}

	public void requestTimeShareData(String code) {
	}

	public boolean hasTimeShareData(String code) {
		return false;
	}
}
