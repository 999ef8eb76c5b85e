package com.midalin.tradev2.control.chart.support;

import android.content.SharedPreferences;

import com.midalin.tradev2.AppFlags;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.data.market.KLineDataManager;
import com.midalin.tradev2.data.market.TimeShareDataManager;

/**
 * The chart's state, shared by the portrait screen and the landscape panel. The two name the same
 * state differently: currentIndex/goodsIndex, currentCode/goodsCode, welcomeIndex/guideStep,
 * welcomeBackgrounds/guideImages, prepareChart/updateGoods and loadChartData/resetData/initChart.
 * Each pair is kept equal here, in the calls that each side makes after changing it.
 * chartMode: 0/1 portrait time-share/K-line, 2/3 landscape time-share/K-line.
 */
public class ChartSettings {

	public static int chartMode;
	public static int currentIndex, goodsIndex;
	public static String currentCode, goodsCode;
	/** The guide step, kept in the prefs "index_welcome" under the key "index_welcome". */
	public static int welcomeIndex, guideStep;
	public static boolean hasSavedPosition;
	public static int savedPosition;
	/** The guide images: 0 on the portrait pages, 1 to 3 the steps on the landscape K-line page. */
	public static final int[] welcomeBackgrounds = { R.drawable.midalin_v2_guide0, R.drawable.midalin_v2_guide1,
			R.drawable.midalin_v2_guide2, R.drawable.midalin_v2_guide3 };
	public static final int[] guideImages = welcomeBackgrounds;
	/** The days of the four moving averages. */
	public static int[] maDays = { 5, 10, 20, 60 };

	/** After the guide prefs are read into the portrait's names: the landscape's names follow. */
	public static void init() {
		guideStep = welcomeIndex;
		AppFlags.guideShown = AppFlags.welcome0Shown;
		AppFlags.guideOneDone = AppFlags.welcome1Shown;
		AppFlags.guideTwoDone = AppFlags.welcome2Shown;
		AppFlags.guideThreeDone = AppFlags.welcome3Shown;
	}

	public static void reset() {
		hasSavedPosition = false;
		savedPosition = 0;
	}

	public static void applyDefaults(int[] settings) {
		maDays = settings;
	}

	/** The commodity of currentIndex (the portrait's name) becomes the chart's. */
	public static void prepareChart() {
		select(currentIndex);
	}

	/** The commodity of goodsIndex (the landscape's name) becomes the chart's. */
	public static void updateGoods() {
		select(goodsIndex);
	}

	private static void select(int index) {
		currentIndex = goodsIndex = index;
		currentCode = goodsCode = DictionaryManager.metalCodes.get(index);
		hasSavedPosition = false;
	}

	/**
	 * Shows what is held for the chart's commodity and asks for what is missing: the time-share
	 * session (its last price heads both pages) and, on a K-line page, the candles of the period.
	 */
	public static void loadChartData() {
		if ((chartMode == 1 || chartMode == 3) && KLineDataManager.getInstance().needsRefresh(currentCode, ChartLayoutHelper.period)) {
			KLineDataManager.getInstance().requestKLineData(KLineDataManager.KLINE, KLineDataManager.getInstance().getPeriodCode(ChartLayoutHelper.period), currentCode);
		}
		if (!TimeShareDataManager.getInstance().hasTimeShareData(currentCode)) {
			TimeShareDataManager.getInstance().requestTimeShareData(currentCode);
		}
		ChartLayoutHelper.refresh();
	}

	public static void resetData() {
		loadChartData();
	}

	public static void initChart() {
		loadChartData();
	}

	/**
	 * The landscape guide's step is read: it is marked done (key "index_welcome" + step), the
	 * next step is kept, and its image returned, or 0 after the last step.
	 */
	public static int nextGuideStep(SharedPreferences prefs) {
		int step = guideStep;
		AppFlags.guideOneDone = AppFlags.welcome1Shown = AppFlags.guideOneDone || step == 1;
		AppFlags.guideTwoDone = AppFlags.welcome2Shown = AppFlags.guideTwoDone || step == 2;
		AppFlags.guideThreeDone = AppFlags.welcome3Shown = AppFlags.guideThreeDone || step == 3;
		guideStep = welcomeIndex = step + 1;
		prefs.edit().putBoolean("index_welcome" + step, true).putInt("index_welcome", guideStep).commit();
		return guideStep < guideImages.length ? guideImages[guideStep] : 0;
	}
}
