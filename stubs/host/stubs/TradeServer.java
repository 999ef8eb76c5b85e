// Replacement for the trade server (trade.example, mapped to 127.0.0.1 by stubs/hosts).
// POST /trade: XML requests <REQ name="op">, answered with <RESPONSE><REP retcode=".."> (retcode 0 ok,
// else MESSAGE); once logged in (?sid=<server key>) both bodies are Base64 of AES under the session key.
// POST /status: the binary status packets (little-endian, framed by an int length).
// It holds accounts, firms, commodities with moving quotes, sessions and deals in memory; a new op is
// one OPS.put("name", handler) whose handler returns the inner XML of REP.
package stubs;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class TradeServer {

	/** A request's handler: the session (null before login) and the REQ element in, REP's inner XML out. */
	public interface Op {
		String handle(Session session, Element req) throws Exception;
	}

	/** A refusal: the reply carries retcode -1 and the message. */
	public static class Refused extends Exception {
		public Refused(String message) {
			super(message);
		}
	}

	public static class Account {
		public final String id;
		public String password, name;
		public boolean mustChangePassword;
		public String lastIp, lastModule;
		public long lastTime;
		public final List<long[]> deals = new ArrayList<long[]>();
		public final List<String> dealCodes = new ArrayList<String>();
		public Session session;

		Account(String id, String password, String name) {
			this.id = id;
			this.password = password;
			this.name = name;
		}

		/** The number of the last deal, which the status packets count by. */
		public synchronized long tradeNum() {
			return deals.size();
		}
	}

	public static class Session {
		public final Account account;
		public final String serverKey, sessionKey;
		public boolean loggedOn, kicked, ended;

		Session(Account account, String serverKey, String sessionKey) {
			this.account = account;
			this.serverKey = serverKey;
			this.sessionKey = sessionKey;
		}
	}

	public static class Commodity {
		public final String code, name, type, typeName;
		public final String[] params;
		public double price, high, low;
		public long time;

		Commodity(String code, String name, String type, String typeName, double price, String... params) {
			this.code = code;
			this.name = name;
			this.type = type;
			this.typeName = typeName;
			this.price = this.high = this.low = price;
			this.time = System.currentTimeMillis();
			this.params = params;
		}

		/** The next quote: a step of up to half a percent either way. */
		synchronized void move(Random random) {
			price = Math.round(price * (1 + (random.nextDouble() - 0.5) / 100) * 100) / 100.0;
			high = Math.max(high, price);
			low = Math.min(low, price);
			time = System.currentTimeMillis();
		}
	}

	public static final Map<String, Op> OPS = new LinkedHashMap<String, Op>();
	public static final Map<String, Account> ACCOUNTS = new LinkedHashMap<String, Account>();
	public static final Map<String, Session> SESSIONS = new HashMap<String, Session>();
	public static final List<String[]> FIRMS = new ArrayList<String[]>();
	public static final List<Commodity> COMMODITIES = new ArrayList<Commodity>();
	/** Market state 0-7 (5 trading), the notice count, the push sequence and the trading day's key. */
	public static volatile int marketStatus = 5;
	public static volatile long noticeNum = 0;
	public static volatile long pushSeq = 0;
	public static volatile String dayKey = hex(8);
	/** The spread between a quote's buy and sell price. */
	static final double SPREAD = 0.5;
	private static final Random RANDOM = new Random();

	static {
		reset();
		OPS.put("login", TradeServer::login);
		OPS.put("chgpwd", TradeServer::changePassword);
		OPS.put("logon", TradeServer::logon);
		OPS.put("clent_firm_detail", (s, req) -> firms(s));
		OPS.put("firmquery", (s, req) -> firms(s));
		OPS.put("dictionary", TradeServer::dictionary);
		OPS.put("ae_commodity_info", TradeServer::commodities);
		OPS.put("quote", TradeServer::quotes);
		OPS.put("logout", TradeServer::logout);
		OrderServer.register();
		ChartServer.register();
		TradeReports.register(OPS);
	}

	/** Back to the starting data: two accounts (the second must change its password), firms, commodities. */
	public static synchronized void reset() {
		ACCOUNTS.clear();
		SESSIONS.clear();
		FIRMS.clear();
		COMMODITIES.clear();
		addAccount("100001", "888888", "张三").mustChangePassword = false;
		addAccount("100002", "123456", "李四").mustChangePassword = true;
		FIRMS.add(new String[] { "001", "华东会员", "1" });
		FIRMS.add(new String[] { "002", "华南会员", "1" });
		FIRMS.add(new String[] { "003", "停用会员", "0" });
		// contract rows by index: 0 code, 1 size, 3/4 buy/sell spread, 5/6 stop-loss/win points, 9 default
		// point cut, 10/11 min/max lots, 12 tick, 15 fee rate, 16 limit, 17/18 min/max point difference,
		// 19 margin mode (1 ratio), 20 margin value
		COMMODITIES.add(new Commodity("AG", "白银", "1", "贵金属", 5300, "AG", "1", "", "2", "2", "50", "50", "", "", "30", "1", "100", "1", "", "", "0.0008", "0", "0", "500", "1", "0.1"));
		COMMODITIES.add(new Commodity("AU", "黄金", "1", "贵金属", 380, "AU", "1", "", "0.5", "0.5", "5", "5", "", "", "3", "1", "50", "0.01", "", "", "0.0008", "0", "0", "50", "1", "0.1"));
		COMMODITIES.add(new Commodity("PT", "铂金", "1", "贵金属", 320, "PT", "1", "", "0.5", "0.5", "5", "5", "", "", "3", "1", "50", "0.01", "", "", "0.0008", "0", "0", "50", "2", "1000"));
		marketStatus = 5;
		noticeNum = 0;
		pushSeq = 0;
		dayKey = hex(8);
		TradeReports.reset();
	}

	public static synchronized Account addAccount(String id, String password, String name) {
		Account account = new Account(id, password, name);
		ACCOUNTS.put(id, account);
		return account;
	}

	/** A new trading day: a new day key, which ends every session at its next poll. */
	public static void newDay() {
		dayKey = hex(8);
	}

	/** Records a filled deal (bs 1 buy 2 sell, offset 1 open 2 close) for the status packets. */
	public static synchronized void addDeal(Account account, long orderNo, String code, long qty, int bs, int offset) {
		synchronized (account) {
			account.deals.add(new long[] { orderNo, qty, bs, offset });
			account.dealCodes.add(code);
		}
	}

	// --- XML ---

	public static void handle(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		String path = exchange.getRequestURI().getPath();
		try {
			if (path.endsWith("/status")) {
				StubServer.send(exchange, 200, "application/octet-stream", status(body));
				return;
			}
			String query = exchange.getRequestURI().getRawQuery();
			Session session = null;
			String xml = new String(body, StandardCharsets.UTF_8);
			if (query != null && query.startsWith("sid=")) {
				synchronized (TradeServer.class) {
					session = SESSIONS.get(URLDecoder.decode(query.substring(4), "UTF-8"));
				}
				if (session == null) {
					StubServer.send(exchange, 403, "text/plain", new byte[0]);
					return;
				}
				if (!xml.trim().startsWith("<")) {
					xml = new String(aes(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(xml.trim()), session.sessionKey.getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8);
				}
			}
			String reply = "<RESPONSE>" + answer(session, xml) + "</RESPONSE>";
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			if (session != null) {
				out = Base64.getEncoder().encode(aes(Cipher.ENCRYPT_MODE, out, session.sessionKey.getBytes(StandardCharsets.UTF_8)));
			}
			StubServer.send(exchange, 200, "text/xml; charset=utf-8", out);
		} catch (Exception e) {
			e.printStackTrace();
			StubServer.send(exchange, 500, "text/plain", new byte[0]);
		}
	}

	/** Answers one XML request of a client (the session that its sid names, null before login). */
	public static String answer(Session session, String xml) throws Exception {
		Element req = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		String name = req.getAttribute("name");
		Op op = OPS.get(name);
		try {
			if (op == null) {
				throw new Refused("未知的请求 " + name);
			}
			if (session == null && !name.equals("login")) {
				throw new Refused("请先登录");
			}
			if (session != null && (session.ended || session.kicked)) {
				throw new Refused("会话已结束，请重新登录");
			}
			String inner;
			synchronized (TradeServer.class) {
				inner = op.handle(session, req);
			}
			return "<REP name=\"" + name + "\" retcode=\"0\">" + inner + "</REP>";
		} catch (Refused e) {
			return "<REP name=\"" + name + "\" retcode=\"-1\"><MESSAGE>" + escape(e.getMessage()) + "</MESSAGE></REP>";
		}
	}

	/** The text of a REQ parameter, "" when absent. */
	public static String param(Element req, String tag) {
		Node node = req.getElementsByTagName(tag).item(0);
		return node == null ? "" : node.getTextContent();
	}

	/** A RESULTLIST of REC rows, each row given as name, value, name, value, ... */
	public static String rows(List<String[]> rows) {
		StringBuilder sb = new StringBuilder("<RESULTLIST>");
		for (String[] row : rows) {
			sb.append("<REC>");
			for (int i = 0; i + 1 < row.length; i += 2) {
				sb.append(tag(row[i], row[i + 1]));
			}
			sb.append("</REC>");
		}
		return sb.append("</RESULTLIST>").toString();
	}

	public static String tag(String name, Object value) {
		return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// --- ops ---

	/** The key exchange: the session key and contract go back under the MD5 of the password. */
	static String login(Session none, Element req) throws Exception {
		Account account = ACCOUNTS.get(param(req, "USER_ID"));
		if (account == null || !account.password.equals(param(req, "PASSWORD"))) {
			throw new Refused("账号或密码错误");
		}
		if (account.session != null) {
			account.session.kicked = true;
		}
		Session session = new Session(account, hex(8), hex(16));
		SESSIONS.put(session.serverKey, session);
		account.session = session;
		byte[] key = session.sessionKey.getBytes(StandardCharsets.UTF_8);
		byte[] contract = ("合同" + account.id).getBytes(StandardCharsets.UTF_8);
		ByteBuffer buff = ByteBuffer.allocate(4 + key.length + contract.length).order(ByteOrder.LITTLE_ENDIAN);
		buff.putShort((short) key.length).put(key).putShort((short) contract.length).put(contract);
		byte[] clientKey = MessageDigest.getInstance("MD5").digest(account.password.getBytes(StandardCharsets.UTF_8));
		String reply = tag("SRV_KEY", session.serverKey) + tag("IS_ENCRYPT", "1")
				+ tag("CLT_KEY", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, buff.array(), clientKey)))
				+ tag("LAST_IP", account.lastIp == null ? "" : account.lastIp)
				+ tag("LAST_TIME", account.lastTime == 0 ? "首次登录" : String.valueOf(account.lastTime))
				+ tag("LAST_MODULE", account.lastModule == null ? "" : account.lastModule)
				+ tag("CHG_PWD", account.mustChangePassword ? "1" : "0");
		account.lastIp = "127.0.0.1";
		account.lastTime = System.currentTimeMillis();
		account.lastModule = "M";
		return reply;
	}

	static String changePassword(Session s, Element req) throws Exception {
		String password = param(req, "NEW_PASSWORD");
		if (password.length() < 6 || password.equals(s.account.password)) {
			throw new Refused("新密码至少六位，且不能与原密码相同");
		}
		s.account.password = password;
		s.account.mustChangePassword = false;
		return "";
	}

	/** The trade login: the token must be the session's key. */
	static String logon(Session s, Element req) throws Exception {
		if (s.account.mustChangePassword || !s.sessionKey.equals(param(req, "TOKEN"))) {
			throw new Refused("交易登录失败");
		}
		s.loggedOn = true;
		return rows(List.<String[]>of(new String[] { "E_M_ID", "M" + s.account.id }));
	}

	static String firms(Session s) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] firm : FIRMS) {
			rows.add(new String[] { "YM", firm[0], "ZM", firm[1], "F7XS", firm[2] });
		}
		return rows(rows);
	}

	/** The firms' dictionary: one DM (code) to NR (name) row per firm. */
	static String dictionary(Session s, Element req) {
		List<String[]> rows = new ArrayList<String[]>();
		for (String[] firm : FIRMS) {
			rows.add(new String[] { "DM", firm[0], "NR", firm[1] });
		}
		return rows(rows);
	}

	static String commodities(Session s, Element req) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Commodity c : COMMODITIES) {
			rows.add(new String[] { "CODE", c.code, "NAME", c.name, "TYPE", c.type, "TYPE_NAME", c.typeName, "PARAMS", String.join(",", c.params) });
		}
		return rows(rows);
	}

	/** The quotes, each moved on since the last request; buy is sell plus the spread. */
	static String quotes(Session s, Element req) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Commodity c : COMMODITIES) {
			c.move(RANDOM);
			rows.add(new String[] { "CODE", c.code, "SELL", money(c.price), "BUY", money(c.price + SPREAD),
					"HIGH", money(c.high), "LOW", money(c.low), "TIME", String.valueOf(c.time) });
		}
		OrderServer.match();
		return rows(rows);
	}

	static String logout(Session s, Element req) {
		s.ended = true;
		if (s.account.session == s) {
			s.account.session = null;
		}
		return "";
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	// --- status packets ---

	/** Reads a status request and answers it; an unknown token gets 10001, a session taken over 1004. */
	static byte[] status(byte[] packet) {
		ByteBuffer in = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
		in.getInt();
		short version = in.getShort();
		text(in);
		String userId = text(in);
		long tradeNum = in.getLong();
		long ticket = in.getLong();
		String token = text(in);
		byte flag = in.get();
		Account account;
		Session session = null;
		synchronized (TradeServer.class) {
			account = ACCOUNTS.get(userId);
			for (Session s : SESSIONS.values()) {
				if (s.account == account && s.sessionKey.equals(token)) {
					session = s;
				}
			}
		}
		ByteBuffer out = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
		out.putShort((short) 0);
		text(out, "");
		if (session == null || session.ended || !session.loggedOn) {
			out.putLong(10001L);
			return done(out);
		}
		if (session.kicked) {
			out.putLong(1004L);
			return done(out);
		}
		out.putLong(0L);
		text(out, session.serverKey);
		text(out, userId);
		text(out, String.valueOf(ticket + 1));
		out.putLong(System.currentTimeMillis());
		List<long[]> deals = new ArrayList<long[]>();
		List<String> codes = new ArrayList<String>();
		synchronized (account) {
			long from = Math.max(0, tradeNum);
			for (long i = from; flag == 0 && i < account.deals.size(); i++) {
				deals.add(account.deals.get((int) i));
				codes.add(account.dealCodes.get((int) i));
			}
			out.putLong(account.tradeNum());
		}
		out.put((byte) (deals.isEmpty() ? 0 : 1));
		out.putLong(ticket + 1);
		text(out, dayKey);
		out.putInt(deals.size());
		for (int i = 0; i < deals.size(); i++) {
			long[] d = deals.get(i);
			out.putLong(d[0]);
			text(out, codes.get(i));
			out.putLong(d[1]);
			out.putShort((short) d[2]);
			out.putShort((short) d[3]);
			out.putShort((short) 1);
		}
		out.put((byte) marketStatus);
		out.putLong(noticeNum);
		if (version >= 5) {
			out.putLong(pushSeq);
		}
		return done(out);
	}

	private static byte[] done(ByteBuffer out) {
		byte[] b = new byte[out.position()];
		out.flip();
		out.get(b);
		return b;
	}

	static String text(ByteBuffer in) {
		byte[] b = new byte[in.getShort()];
		in.get(b);
		return new String(b, StandardCharsets.UTF_8);
	}

	static void text(ByteBuffer out, String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		out.putShort((short) b.length);
		out.put(b);
	}

	static byte[] aes(int mode, byte[] data, byte[] key) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(key, "AES"));
		return cipher.doFinal(data);
	}

	static String hex(int bytes) {
		byte[] b = new byte[bytes];
		new SecureRandom().nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}
}
