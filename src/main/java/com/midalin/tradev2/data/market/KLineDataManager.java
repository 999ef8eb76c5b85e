package com.midalin.tradev2.data.market;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartPeriod;
import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The K-line data: the candles of each commodity and period, with their indicators, and the chart
 * requests of both kinds (op "chart", TYPE 2 time-share or 3 K-line) and their replies. The
 * portrait screen calls the same requests by the names of DataRequestManager (checkRequest,
 * buildRequest, request).
 */
public class KLineDataManager {

	/** The chart requests' reply tag, and their types. */
	public static final int CHART = 1400;
	public static final int TIMESHARE = 2;
	public static final int KLINE = 3;
	/** Candles older than this are asked for again. */
	static final long STALE_MILLIS = 60000;

	private static KLineDataManager instance;
	private static final HashMap<String, List<ChartItem>> candles = new HashMap<String, List<ChartItem>>();
	private static final HashMap<String, Long> loadedAt = new HashMap<String, Long>();

	public static KLineDataManager getInstance() {
		if (instance == null) {
			instance = new KLineDataManager();
		}
		return instance;
	}

	public List<ChartItem> getKLineData(String code, ChartPeriod period) {
		return candles.get(code + "|" + getPeriodCode(period));
	}

	/** True when no candles of the code and period are held, or they are stale. */
	public boolean needsRefresh(String code, ChartPeriod period) {
		Long at = loadedAt.get(code + "|" + getPeriodCode(period));
		return at == null || System.currentTimeMillis() - at >= STALE_MILLIS;
	}

	public boolean checkRequest(String code, ChartPeriod period) {
		return needsRefresh(code, period);
	}

	public String getPeriodCode(ChartPeriod period) {
		return period.code;
	}

	public String buildRequest(ChartPeriod period) {
		return getPeriodCode(period);
	}

	/** Asks for the chart data of a commodity: type TIMESHARE or KLINE (of the period's code). */
	public void requestKLineData(int type, String periodCode, String code) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("TYPE", String.valueOf(type));
		params.put("CODE", code);
		params.put("PERIOD", periodCode);
		DialogHolder.sendBackgroundRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(params, "chart"), CHART);
	}

	public void request(int type, String periodCode, String code) {
		requestKLineData(type, periodCode, code);
	}

	/** Drops the chart data of both kinds (at logout). */
	public static void clear() {
		candles.clear();
		loadedAt.clear();
		TimeShareDataManager.clear();
	}

	/** A chart reply: the data is kept under its code (and period), then the open chart is redrawn. */
	public void handleReply(Element root) {
		Element rep = (Element) root.getElementsByTagName("REP").item(0);
		if (!XmlReader.getInstance().isSuccess(rep, Main.getInstance())) {
			return;
		}
		XmlReader xml = XmlReader.getInstance();
		String code = xml.getValue(rep, "CODE");
		NodeList recs = rep.getElementsByTagName("REC");
		List<ChartItem> items = new ArrayList<ChartItem>();
		boolean timeShare = String.valueOf(TIMESHARE).equals(xml.getValue(rep, "TYPE"));
		for (int i = 0; i < recs.getLength(); i++) {
			Element rec = (Element) recs.item(i);
			if (timeShare) {
				double price = Double.parseDouble(xml.getValue(rec, "PRICE"));
				items.add(new ChartItem(xml.getValue(rec, "TIME"), price, price, price, price));
			} else {
				items.add(new ChartItem(xml.getValue(rec, "TIME"), Double.parseDouble(xml.getValue(rec, "OPEN")),
						Double.parseDouble(xml.getValue(rec, "HIGH")), Double.parseDouble(xml.getValue(rec, "LOW")),
						Double.parseDouble(xml.getValue(rec, "CLOSE"))));
			}
		}
		if (timeShare) {
			TimeShareDataManager.store(code, Double.parseDouble(xml.getValue(rep, "PRE_CLOSE")), items);
		} else {
			String key = code + "|" + xml.getValue(rep, "PERIOD");
			addIndicators(items);
			candles.put(key, items);
			loadedAt.put(key, System.currentTimeMillis());
			if (key.equals(ChartSettings.currentCode + "|" + getPeriodCode(ChartLayoutHelper.period))) {
				ChartLayoutHelper.showRange(items.size() - 1, items);
			}
		}
		ChartLayoutHelper.refresh();
	}

	/** The moving averages of ChartSettings.maDays, MACD (12, 26, 9) and KDJ (9, 3, 3). */
	static void addIndicators(List<ChartItem> items) {
		double ema12 = 0, ema26 = 0, dea = 0, k = 50, d = 50;
		for (int i = 0; i < items.size(); i++) {
			ChartItem item = items.get(i);
			for (int m = 0; m < item.ma.length; m++) {
				int days = ChartSettings.maDays[m];
				double sum = 0;
				for (int n = i - days + 1; n >= 0 && n <= i; n++) {
					sum += items.get(n).close;
				}
				item.ma[m] = i + 1 < days ? Double.NaN : sum / days;
			}
			ema12 = i == 0 ? item.close : ema12 + (item.close - ema12) * 2 / 13;
			ema26 = i == 0 ? item.close : ema26 + (item.close - ema26) * 2 / 27;
			item.dif = ema12 - ema26;
			dea = i == 0 ? item.dif : dea + (item.dif - dea) * 2 / 10;
			item.dea = dea;
			item.macd = 2 * (item.dif - item.dea);
			double low = item.low, high = item.high;
			for (int n = Math.max(0, i - 8); n < i; n++) {
				low = Math.min(low, items.get(n).low);
				high = Math.max(high, items.get(n).high);
			}
			double rsv = high == low ? 50 : (item.close - low) / (high - low) * 100;
			k = k * 2 / 3 + rsv / 3;
			d = d * 2 / 3 + k / 3;
			item.k = k;
			item.d = d;
			item.j = 3 * k - 2 * d;
		}
	}
}
