package com.midalin.common.config;

/** The chart's defaults: the screen's long side in px (Main sets it), the four averages' days. */
public class ChartDefaults {
	public static int screenSize = 800;
	public static int[] defaultSettings = { 5, 10, 20, 60 };
}
