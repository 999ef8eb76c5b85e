package com.midalin.tradev2.control.chart.support;

/**
 * A K-line period and the date pattern of its time labels.
 */
public class ChartPeriod {
	// TODO: issue 14 charts: the K-line periods
	public String getPattern() {
		return "yyyy-MM-dd HH:mm";
	}
}
