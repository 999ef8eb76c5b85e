// Replacement for the gold-shop prices on market.example (the quote server AboutA names): the shops, and
// each shop's retail prices in yuan a gram, worked out from the in-memory market's gold and platinum
// (SGE AU9999, TJPME TJPT) plus the shop's own margin, so they move with the market.
//   market.example/goldshop/shops.php          -> [{"id":"1","name":"…"}, …]
//   market.example/goldshop/prices.php?id=ID   -> [{"name":"足金饰品","price":"…"}, …] (GPrice's fields)
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoldShops {

	/** id, name, margin on gold (yuan a gram) */
	private static final String[][] SHOPS = { { "1", "中心金店", "62" }, { "2", "东方金行", "58" }, { "3", "城南银楼", "65" } };

	static void register(Map<String, HttpHandler> routes) {
		routes.put("market.example/goldshop/shops.php", exchange -> {
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (String[] shop : SHOPS) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("id", shop[0]);
				row.put("name", shop[1]);
				rows.add(row);
			}
			StubServer.send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(rows).getBytes("UTF-8"));
		});
		routes.put("market.example/goldshop/prices.php", exchange -> {
			String id = MarketServer.query(exchange).getOrDefault("id", "");
			for (String[] shop : SHOPS) {
				if (shop[0].equals(id)) {
					StubServer.send(exchange, 200, "application/json; charset=utf-8",
							new Gson().toJson(prices(Double.parseDouble(shop[2]))).getBytes("UTF-8"));
					return;
				}
			}
			StubServer.send(exchange, 404, "text/plain", ("no shop " + id).getBytes("UTF-8"));
		});
	}

	private static List<Map<String, String>> prices(double margin) {
		double gold = last("AU9999");
		double platinum = last("TJPT");
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		rows.add(price("足金饰品", gold + margin));
		rows.add(price("金条", gold + margin / 4));
		rows.add(price("铂金饰品", platinum + margin));
		return rows;
	}

	private static double last(String code) {
		MarketServer.Quote q = MarketServer.codes(code).get(0);
		synchronized (q) {
			return q.last;
		}
	}

	private static Map<String, String> price(String name, double price) {
		Map<String, String> row = new LinkedHashMap<String, String>();
		row.put("name", name);
		row.put("price", MarketServer.format(price, 2));
		return row;
	}
}
