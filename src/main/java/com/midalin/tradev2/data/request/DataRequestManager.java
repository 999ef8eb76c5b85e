package com.midalin.tradev2.data.request;

import com.midalin.tradev2.control.chart.support.ChartPeriod;

public class DataRequestManager {
	// TODO: issue 14 charts: the chart screens fill this

	private static DataRequestManager instance;

	public static DataRequestManager getInstance() {
		if (instance == null) {
			instance = new DataRequestManager();
		}
		return instance;
	}

	public boolean checkRequest(String code, ChartPeriod period) {
		return false;
	}

	public String buildRequest(ChartPeriod period) {
		return "";
	}

	public void request(int type, String request, String code) {
	}
}
