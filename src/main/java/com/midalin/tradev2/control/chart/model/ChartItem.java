package com.midalin.tradev2.control.chart.model;

public class ChartItem {
	// TODO: issue 14 charts: the chart screens fill this
	private String time;

	public String getTime() {
		return time;
	}
}
