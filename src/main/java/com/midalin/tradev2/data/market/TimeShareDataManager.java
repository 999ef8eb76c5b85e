package com.midalin.tradev2.data.market;

import com.midalin.tradev2.control.chart.model.ChartItem;

import java.util.HashMap;
import java.util.List;

/**
 * The time-share data: each commodity's minute prices of the session with their running average,
 * and the price before the session. The portrait screen names the same calls loadKLine and
 * hasKLine.
 */
public class TimeShareDataManager {

	private static TimeShareDataManager instance;
	private static final HashMap<String, List<ChartItem>> points = new HashMap<String, List<ChartItem>>();
	private static final HashMap<String, Double> preCloses = new HashMap<String, Double>();
	private static final HashMap<String, Long> loadedAt = new HashMap<String, Long>();

	public static TimeShareDataManager getInstance() {
		if (instance == null) {
			instance = new TimeShareDataManager();
		}
		return instance;
	}

	public void requestTimeShareData(String code) {
		KLineDataManager.getInstance().requestKLineData(KLineDataManager.TIMESHARE, "", code);
	}

	public void loadKLine(String code) {
		requestTimeShareData(code);
	}

	/** True when the code's session is held and not stale. */
	public boolean hasTimeShareData(String code) {
		Long at = loadedAt.get(code);
		return at != null && System.currentTimeMillis() - at < KLineDataManager.STALE_MILLIS;
	}

	public boolean hasKLine(String code) {
		return hasTimeShareData(code);
	}

	public List<ChartItem> getPoints(String code) {
		return points.get(code);
	}

	public double getPreClose(String code) {
		Double preClose = preCloses.get(code);
		return preClose == null ? Double.NaN : preClose;
	}

	static void clear() {
		points.clear();
		preCloses.clear();
		loadedAt.clear();
	}

	static void store(String code, double preClose, List<ChartItem> items) {
		double sum = 0;
		for (int i = 0; i < items.size(); i++) {
			sum += items.get(i).close;
			items.get(i).avg = sum / (i + 1);
		}
		points.put(code, items);
		preCloses.put(code, preClose);
		loadedAt.put(code, System.currentTimeMillis());
	}
}
