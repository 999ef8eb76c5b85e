// Replacement for the news servers, registered by StubServer:
// - newsdata.example/capture/stock_news_flash.php: the 24-hour flash, from a growing in-memory list.
//   It answers {"news":[{"id","title","publish"}]}, string values, publish in Unix seconds, newest first:
//   id=0&publish=0 the newest page; more=1 the items newer than the cursor id (each such poll first
//   publishes one new item, so the list grows as the clients poll); more=0 the page older than the cursor.
// - tool.example/mob/source/<name>.xml: the news feeds, RSS files (items with title and link) in stubs/data/feeds.
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NewsServer {
	static final int PAGE = 20;
	/** The flash items, oldest first; item i has the id i + 1. */
	private static final List<Map<String, String>> flash = new ArrayList<Map<String, String>>();

	static void register(Map<String, HttpHandler> routes) {
		routes.put("newsdata.example/capture/stock_news_flash.php", exchange -> StubServer.send(exchange, 200,
				"application/json; charset=utf-8", flash(query(exchange)).getBytes("UTF-8")));
		routes.put("tool.example/mob/source/", NewsServer::feed);
	}

	/** The answer to one flash request with the query parameters id, publish and more. */
	static synchronized String flash(Map<String, String> query) {
		long now = System.currentTimeMillis() / 1000;
		while (flash.size() < 2 * PAGE + 5) {
			publish(now - 300 * (2 * PAGE + 5 - flash.size()));
		}
		int id = Integer.parseInt(query.getOrDefault("id", "0"));
		List<Map<String, String>> items;
		if (id == 0 && "0".equals(query.getOrDefault("publish", "0"))) {
			items = flash.subList(Math.max(0, flash.size() - PAGE), flash.size());
		} else if ("1".equals(query.get("more"))) {
			publish(now);
			items = flash.subList(Math.min(id, flash.size()), flash.size());
		} else {
			int end = Math.max(0, Math.min(id - 1, flash.size()));
			items = flash.subList(Math.max(0, end - PAGE), end);
		}
		List<Map<String, String>> newestFirst = new ArrayList<Map<String, String>>(items);
		Collections.reverse(newestFirst);
		return new Gson().toJson(Collections.singletonMap("news", newestFirst));
	}

	private static void publish(long publish) {
		Map<String, String> item = new LinkedHashMap<String, String>();
		String id = String.valueOf(flash.size() + 1);
		item.put("id", id);
		item.put("title", "快讯第" + id + "条");
		item.put("publish", String.valueOf(publish));
		flash.add(item);
	}

	private static void feed(HttpExchange exchange) throws IOException {
		File file = new File(new File(StubServer.DATA, "feeds"), new File(exchange.getRequestURI().getPath()).getName());
		if (file.isFile()) {
			StubServer.send(exchange, 200, "application/rss+xml; charset=utf-8", Files.readAllBytes(file.toPath()));
		} else {
			StubServer.send(exchange, 404, "text/plain", new byte[0]);
		}
	}

	private static Map<String, String> query(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return query;
	}
}
