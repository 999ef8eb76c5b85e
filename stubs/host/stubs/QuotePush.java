// Replacement for the live quote push server (marketudp.example): UDP on 127.0.0.1:7700, ticking the
// in-memory market of MarketServer. A client sends "SUB KEY,CODE" (market keys or codes; "SUB" alone for
// every market); from then on, each second, every quote of those markets and codes moves and goes to it as one datagram,
// the quote's JSON text in the lists' form, until it sends "STOP" from the same address.
package stubs;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QuotePush {
	public static final int PORT = 7700;
	static final long TICK_MS = 1000;

	/** subscriber -> its market keys and codes (empty: every market) */
	private static final Map<SocketAddress, List<String>> SUBSCRIBERS = new ConcurrentHashMap<SocketAddress, List<String>>();
	private static DatagramSocket socket;
	private static Thread receiver, ticker;

	/** Starts the push once (receiving and ticking threads); later calls do nothing. */
	public static synchronized void start() throws IOException {
		if (socket != null) {
			return;
		}
		final DatagramSocket s = new DatagramSocket(new InetSocketAddress("127.0.0.1", PORT));
		socket = s;
		receiver = new Thread(() -> {
			byte[] buf = new byte[2048];
			while (!s.isClosed()) {
				try {
					DatagramPacket packet = new DatagramPacket(buf, buf.length);
					s.receive(packet);
					String[] words = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).trim().split(" ");
					if ("SUB".equals(words[0])) {
						SUBSCRIBERS.put(packet.getSocketAddress(),
								words.length > 1 ? Arrays.asList(words[1].split(",")) : new ArrayList<String>());
					} else if ("STOP".equals(words[0])) {
						SUBSCRIBERS.remove(packet.getSocketAddress());
					}
				} catch (IOException e) {
					// closed, or one bad datagram
				}
			}
		}, "quote push receiver");
		ticker = new Thread(() -> {
			while (!s.isClosed()) {
				try {
					Thread.sleep(TICK_MS);
					tick(s);
				} catch (Exception e) {
					// closed
				}
			}
		}, "quote push ticker");
		receiver.setDaemon(true);
		ticker.setDaemon(true);
		receiver.start();
		ticker.start();
	}

	/** Moves each subscribed quote once and sends it to each subscriber of its market or code. */
	static void tick(DatagramSocket s) throws IOException {
		Gson gson = new Gson();
		for (MarketServer.Quote q : MarketServer.all()) {
			List<SocketAddress> to = new ArrayList<SocketAddress>();
			for (Map.Entry<SocketAddress, List<String>> sub : SUBSCRIBERS.entrySet()) {
				if (sub.getValue().isEmpty() || sub.getValue().contains(q.market) || sub.getValue().contains(q.code)) {
					to.add(sub.getKey());
				}
			}
			if (!to.isEmpty()) {
				q.move();
				byte[] text = gson.toJson(q.fields()).getBytes(StandardCharsets.UTF_8);
				for (SocketAddress address : to) {
					s.send(new DatagramPacket(text, text.length, address));
				}
			}
		}
	}

	/** Stops the push; the port is free again when this returns. */
	public static synchronized void stop() {
		if (socket != null) {
			socket.close();
			try {
				// the socket's port is released once no thread is left in it
				receiver.join(2000);
				ticker.interrupt();
				ticker.join(2000);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			socket = null;
			SUBSCRIBERS.clear();
		}
	}
}
