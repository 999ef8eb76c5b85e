// Replacement for the quote server: one small in-memory market behind list.php and custom.php on
// quotes.example (the price lists) and market.quotes.example (the price alert check). Several markets,
// each with a few codes unique across them; every read and every tick moves a quote's price by a small
// random step and gives it a new quote time. The answers are JSON arrays of objects keyed by PriceData's
// field names, as JsonHttpClient.getPriceList parses them.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class MarketServer {

	/** One code of the market: its price moves, its last close and open stay. */
	static final class Quote {
		final String market, code, name;
		final int decimals;
		final double lastclose, open;
		double last, high, low;
		long time; // Unix seconds of the last move

		Quote(String market, String code, String name, int decimals, double price) {
			this.market = market;
			this.code = code;
			this.name = name;
			this.decimals = decimals;
			lastclose = open = last = high = low = price;
		}

		/** A step of at most 0.5% either way, and a quote time later than the last one. */
		synchronized void move() {
			last = Math.max(Math.pow(10, -decimals), last * (1 + (RANDOM.nextDouble() - 0.5) / 100));
			last = Double.parseDouble(format(last, decimals));
			high = Math.max(high, last);
			low = Math.min(low, last);
			time = Math.max(System.currentTimeMillis() / 1000, time + 1);
		}

		/** The quote in the lists' form: PriceData's field names, every value text. */
		synchronized Map<String, String> fields() {
			Map<String, String> m = new LinkedHashMap<String, String>();
			m.put("price_code", code);
			m.put("price_name", name);
			m.put("price_last", format(last, decimals));
			m.put("price_open", format(open, decimals));
			m.put("price_high", format(high, decimals));
			m.put("price_low", format(low, decimals));
			m.put("price_lastclose", format(lastclose, decimals));
			m.put("price_updown", format(last - lastclose, decimals));
			m.put("price_updownrate", format((last - lastclose) / lastclose * 100, 2));
			m.put("price_quotetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time * 1000)));
			m.put("price_Decimal", String.valueOf(decimals));
			// The trading day of the intraday chart: opening, midday and closing times, and whether it is drawn.
			m.put("p_start", "09:00");
			m.put("p_middle", "12:00");
			m.put("p_end", "15:00");
			m.put("p_draw", "1");
			return m;
		}
	}

	static final Random RANDOM = new Random();
	/** code -> quote, in the order added; codes are unique across markets. */
	private static final Map<String, Quote> QUOTES = new LinkedHashMap<String, Quote>();

	static {
		add("TJPME", "TJAG", "现货白银", 0, 3560);
		add("TJPME", "TJAU", "现货黄金", 2, 268.5);
		add("TJPME", "TJPT", "现货铂金", 2, 231.2);
		add("SGE", "AU9999", "黄金9999", 2, 266.8);
		add("SGE", "AUTD", "黄金T+D", 2, 267.1);
		add("SGE", "AGTD", "白银T+D", 0, 3575);
		add("SZPEC", "SZOIL", "原油", 1, 402.5);
		add("SZPEC", "SZFO", "燃料油", 0, 3120);
		add("HBOT", "HBCU", "电解铜", 0, 41850);
		add("HBOT", "HBAL", "铝锭", 0, 12960);
		// 外汇 WH: the currency converter's rates, in yuan per unit.
		add("WH", "USDCNY", "美元人民币", 4, 7.1);
		add("WH", "EURCNY", "欧元人民币", 4, 7.7);
		add("WH", "GBPCNY", "英镑人民币", 4, 9.0);
		add("WH", "HKDCNY", "港币人民币", 4, 0.91);
		add("WH", "JPYCNY", "日元人民币", 4, 0.047);
		String[][] yb = { { "NJSCAE", "NJS100001", "NJS200001" }, { "ZNYPJY", "ZNY100001", "ZNY200001" },
				{ "JINMAJIA", "JIN000100", "JIN000200" }, { "CNSCEE", "CNS000001", "CNS000002" },
				{ "JSCAEE", "JSC100001", "JSC200001" }, { "WJYBK", "WJY100001", "WJY200001" },
				{ "HUAXIACAE", "HUA000001", "HUA000002" }, { "HBCPRE", "HBC000001", "HBC000002" },
				{ "LNDDWJS", "LND000001", "LND000002" } };
		for (int i = 0; i < yb.length; i++) {
			add(yb[i][0], yb[i][1], "综合指数", 2, 1000 + 37.5 * i);
			add(yb[i][0], yb[i][2], "生肖邮票版票", 2, 86.4 + 3.1 * i);
		}
	}

	/** Adds a code to a market (a new market when the key is new); a code already there is left. */
	public static synchronized void add(String market, String code, String name, int decimals, double price) {
		if (!QUOTES.containsKey(code)) {
			QUOTES.put(code, new Quote(market, code, name, decimals, price));
		}
	}

	/** Every quote, in the order added. */
	static synchronized List<Quote> all() {
		return new ArrayList<Quote>(QUOTES.values());
	}

	/** The quotes of the market, in the order added. */
	static synchronized List<Quote> market(String key) {
		List<Quote> list = new ArrayList<Quote>();
		for (Quote q : QUOTES.values()) {
			if (q.market.equals(key)) {
				list.add(q);
			}
		}
		return list;
	}

	/** The quotes of "KEY|CODE,KEY|CODE,…" in that order; unknown codes are left out. */
	static synchronized List<Quote> codes(String codes) {
		List<Quote> list = new ArrayList<Quote>();
		for (String item : codes.split(",")) {
			String[] parts = item.split("\\|");
			Quote q = QUOTES.get(parts[parts.length - 1]);
			if (q != null && (parts.length == 1 || q.market.equals(parts[0]))) {
				list.add(q);
			}
		}
		return list;
	}

	/** list.php and custom.php on both quote hosts, and the gold shops (GoldShops). */
	static void register(Map<String, HttpHandler> routes) {
		for (String host : new String[] { "quotes.example", "market.quotes.example" }) {
			routes.put(host + "/list.php", exchange -> send(exchange, market(query(exchange).getOrDefault("excode", ""))));
			routes.put(host + "/custom.php", exchange -> send(exchange, codes(query(exchange).getOrDefault("code", ""))));
		}
		GoldShops.register(routes);
	}

	private static void send(HttpExchange exchange, List<Quote> quotes) throws IOException {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Quote q : quotes) {
			q.move();
			rows.add(q.fields());
		}
		StubServer.send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(rows).getBytes("UTF-8"));
	}

	static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> map = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return map;
	}

	static String format(double value, int decimals) {
		return String.format(Locale.US, "%." + decimals + "f", value);
	}
}
