package com.midalin.tradev2.data.market;

import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.control.chart.support.ChartPeriod;

import java.util.ArrayList;
import java.util.List;

public class KLineDataManager {
	// TODO: issue 14 charts: the chart screens fill this

	private static KLineDataManager instance;

	public static KLineDataManager getInstance() {
		if (instance == null) {
			instance = new KLineDataManager();
		}
		return instance;
	}

	public List<ChartItem> getKLineData(String code, ChartPeriod period) {
		return new ArrayList<ChartItem>();
	}

	public boolean needsRefresh(String code, ChartPeriod period) {
		return false;
	}

	public String getPeriodCode(ChartPeriod period) {
		return "";
	}

	public void requestKLineData(int type, String periodCode, String code) {
	}
}
