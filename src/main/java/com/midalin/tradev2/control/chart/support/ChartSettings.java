package com.midalin.tradev2.control.chart.support;

public class ChartSettings {
	// TODO: issue 14 charts: the chart screens fill this
	public static int chartMode, currentIndex, goodsIndex, welcomeIndex, guideStep, savedPosition;
	public static String currentCode, goodsCode;
	public static boolean hasSavedPosition;
	public static int[] welcomeBackgrounds = new int[1], guideImages = new int[4];

	public static void init() {
	}

	public static void reset() {
	}

	public static void applyDefaults(int[] settings) {
	}

	public static void prepareChart() {
	}

	public static void loadChartData() {
	}

	public static void initChart() {
	}

	public static void updateGoods() {
	}

	public static void resetData() {
	}
}
