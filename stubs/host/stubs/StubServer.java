// Replacement for the servers the app calls (every `.example` host, mapped to 127.0.0.1 by stubs/hosts).
// One HTTP server on 127.0.0.1:80 dispatches on "host/path"; each endpoint reads its data from stubs/data.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {
	/** The folder of the served data: stubs/data, found from the working directory (the project). */
	public static final File DATA = new File("stubs/data");

	private static final Map<String, HttpHandler> ROUTES = new LinkedHashMap<String, HttpHandler>();
	private static HttpServer server;

	static {
		// 广告服务: the advert settings, and the advert images they name.
		ROUTES.put("www.ads.example/web/M_AdConfig.aspx", exchange -> send(exchange, 200,
				"application/json; charset=utf-8", Files.readAllBytes(new File(DATA, "adverts.json").toPath())));
		ROUTES.put("www.ads.example/img/", exchange -> {
			File file = new File(DATA, new File(exchange.getRequestURI().getPath()).getName());
			if (file.isFile()) {
				send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
			} else {
				send(exchange, 404, "text/plain", new byte[0]);
			}
		});
		// 交易服务: the trade server (stubs/host/stubs/TradeServer.java).
		ROUTES.put("trade.example/", TradeServer::handle);
		// 快讯 and the news feeds.
		NewsServer.register(ROUTES);
		// 账户服务与升级检查: stubs/host/stubs/AccountServer.java.
		AccountServer.addRoutes(ROUTES);
		// 行情服务: list.php and custom.php of the in-memory market.
		MarketServer.register(ROUTES);
	}

	/** Starts the server once; later calls return the running one. */
	public static synchronized HttpServer start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
			server.createContext("/", StubServer::dispatch);
			server.start();
			QuotePush.start();
		}
		return server;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
			QuotePush.stop();
		}
	}

	private static void dispatch(HttpExchange exchange) throws IOException {
		String host = exchange.getRequestHeaders().getFirst("Host");
		String target = (host == null ? "" : host.replaceFirst(":80$", "")) + exchange.getRequestURI().getPath();
		HttpHandler handler = null;
		for (Map.Entry<String, HttpHandler> route : ROUTES.entrySet()) {
			if (route.getKey().endsWith("/") ? target.startsWith(route.getKey()) : target.equals(route.getKey())) {
				handler = route.getValue();
				break;
			}
		}
		if (handler == null) {
			send(exchange, 404, "text/plain", ("no stub for " + target).getBytes("UTF-8"));
		} else {
			handler.handle(exchange);
		}
	}

	static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		start();
		System.out.println("stub servers on 127.0.0.1:80");
	}
}
