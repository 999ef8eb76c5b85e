// Replacement for the trade server's chart data (part of TradeServer, op "chart"): the time-share line
// and the K-line candles of a commodity, built from the price history of the moving market. Each
// commodity's history starts as a random walk that ends at its price (hourly for a year, then each
// minute for the last two days); every chart request moves the price on and records it.
package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

import org.w3c.dom.Element;

public class ChartServer {

	/** The time-share session: the last 240 minutes. */
	static final int SESSION_MINUTES = 240;
	/** The most candles one answer carries. */
	static final int MAX_CANDLES = 100;
	static final long MINUTE = 60000L, HOUR = 60 * MINUTE;
	private static final Map<TradeServer.Commodity, List<double[]>> HISTORY = new WeakHashMap<TradeServer.Commodity, List<double[]>>();
	private static final Random RANDOM = new Random();

	static void register() {
		TradeServer.OPS.put("chart", ChartServer::chart);
	}

	/** CODE, TYPE (2 time-share, 3 K-line) and PERIOD (1, 5, 15, 30, 60 minutes, D, W, M). */
	static String chart(TradeServer.Session s, Element req) throws Exception {
		String code = TradeServer.param(req, "CODE");
		TradeServer.Commodity commodity = null;
		for (TradeServer.Commodity c : TradeServer.COMMODITIES) {
			if (c.code.equals(code)) {
				commodity = c;
			}
		}
		if (commodity == null) {
			throw new TradeServer.Refused("没有该商品");
		}
		List<double[]> history = history(commodity);
		commodity.move(RANDOM);
		history.add(new double[] { commodity.time, commodity.price });
		String type = TradeServer.param(req, "TYPE");
		String period = TradeServer.param(req, "PERIOD");
		String head = TradeServer.tag("TYPE", type) + TradeServer.tag("CODE", code) + TradeServer.tag("PERIOD", period);
		if (type.equals("2")) {
			return head + timeShare(history);
		}
		if (type.equals("3")) {
			return head + candles(history, period);
		}
		throw new TradeServer.Refused("未知的图表类型 " + type);
	}

	/** PRE_CLOSE (the last price before the session), then one REC per minute: TIME, PRICE. */
	static String timeShare(List<double[]> history) {
		long now = (long) history.get(history.size() - 1)[0];
		long start = now / MINUTE * MINUTE - (SESSION_MINUTES - 1) * MINUTE;
		double preClose = history.get(0)[1];
		List<String[]> rows = new ArrayList<String[]>();
		long minute = -1;
		for (double[] tick : history) {
			long t = (long) tick[0] / MINUTE * MINUTE;
			if (t < start) {
				preClose = tick[1];
			} else if (t == minute) {
				rows.get(rows.size() - 1)[3] = TradeServer.money(tick[1]);
			} else {
				minute = t;
				rows.add(new String[] { "TIME", time(t), "PRICE", TradeServer.money(tick[1]) });
			}
		}
		return TradeServer.tag("PRE_CLOSE", TradeServer.money(preClose)) + TradeServer.rows(rows);
	}

	/** The last candles of the period, oldest first: TIME (the candle's start), OPEN, HIGH, LOW, CLOSE. */
	static String candles(List<double[]> history, String period) throws TradeServer.Refused {
		List<double[]> bars = new ArrayList<double[]>();
		for (double[] tick : history) {
			long start = candleStart((long) tick[0], period);
			double[] bar = bars.isEmpty() ? null : bars.get(bars.size() - 1);
			if (bar == null || bar[0] != start) {
				bars.add(new double[] { start, tick[1], tick[1], tick[1], tick[1] });
			} else {
				bar[2] = Math.max(bar[2], tick[1]);
				bar[3] = Math.min(bar[3], tick[1]);
				bar[4] = tick[1];
			}
		}
		List<String[]> rows = new ArrayList<String[]>();
		for (double[] bar : bars.subList(Math.max(0, bars.size() - MAX_CANDLES), bars.size())) {
			rows.add(new String[] { "TIME", time((long) bar[0]), "OPEN", TradeServer.money(bar[1]), "HIGH", TradeServer.money(bar[2]),
					"LOW", TradeServer.money(bar[3]), "CLOSE", TradeServer.money(bar[4]) });
		}
		return TradeServer.rows(rows);
	}

	/** The start of the candle that holds time t. */
	static long candleStart(long t, String period) throws TradeServer.Refused {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		switch (period) {
		case "1": case "5": case "15": case "30": case "60":
			int minutes = Integer.parseInt(period);
			int ofDay = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, ofDay / minutes * minutes);
			return c.getTimeInMillis();
		case "D": case "W": case "M":
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			if (period.equals("W")) {
				c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
				if (c.getTimeInMillis() > t) {
					c.add(Calendar.WEEK_OF_YEAR, -1);
				}
			} else if (period.equals("M")) {
				c.set(Calendar.DAY_OF_MONTH, 1);
			}
			return c.getTimeInMillis();
		default:
			throw new TradeServer.Refused("未知的周期 " + period);
		}
	}

	/** The commodity's ticks {time, price}, made on first use: a walk back from its price. */
	static List<double[]> history(TradeServer.Commodity c) {
		List<double[]> ticks = HISTORY.get(c);
		if (ticks == null) {
			ticks = new ArrayList<double[]>();
			long now = c.time / MINUTE * MINUTE;
			double price = c.price;
			for (long t = now; t > now - 365 * 24 * HOUR; t -= t > now - 2 * 24 * HOUR ? MINUTE : HOUR) {
				ticks.add(new double[] { t, price });
				price = Math.round(price / (1 + (RANDOM.nextDouble() - 0.5) / 100) * 100) / 100.0;
			}
			Collections.reverse(ticks);
			HISTORY.put(c, ticks);
		}
		return ticks;
	}

	static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}
}
