package com.midalin.tradev2.control.chart.model;

/**
 * One point of a chart: a K-line candle (open, high, low, close) or a time-share minute (its
 * price in close, the running average in avg), with the indicators worked out for it. A value
 * that cannot be worked out yet (too few candles before it) is NaN.
 */
public class ChartItem {
	/** "yyyy-MM-dd HH:mm:ss" */
	private String time;
	public double open, high, low, close, avg;
	/** The moving averages of ChartSettings.maDays, then MACD and KDJ. */
	public double[] ma = new double[4];
	public double dif, dea, macd, k, d, j;

	public ChartItem(String time, double open, double high, double low, double close) {
		this.time = time;
		this.open = open;
		this.high = high;
		this.low = low;
		this.close = close;
	}

	public String getTime() {
		return time;
	}
}
