package com.midalin.common.config;

public class ChartDefaults {
	// TODO: issue 14 charts: the chart screens fill this
	public static int screenSize;
	public static int[] defaultSettings = new int[0];
}
