// Replacement for the trade server's order side (part of TradeServer, registered in its OPS).
// Each account has a book in memory: its funds, open positions, orders ("trusts") and deals. Market
// orders fill at the moving quote; conditional orders wait, with their margin frozen, until the quote
// reaches their price; positions with stops close when the quote reaches a stop. Ops:
// holdquery (the close page: account state, close rights, the commodity's positions), order (market
// open or close, with a reverse open), condorder, dealquery and trustquery (20 rows from FROM).
package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.TradeServer.Account;
import stubs.TradeServer.Commodity;
import stubs.TradeServer.Refused;
import stubs.TradeServer.Session;

public class OrderServer {

	/** The funds an account starts with. */
	public static final double START_FUNDS = 100000;
	static final int PAGE = 20;

	public static class Position {
		public long id;
		public String code;
		public int bs, qty;
		public double price, margin, stopLoss, stopWin;
	}

	/** An order: type 1 market, 2 conditional, 3 stop; state 1 waiting, 2 filled, 3 cancelled; oc 1 open, 2 close. */
	public static class Trust {
		public long id;
		public String code, point = "", closeHold = "";
		public int bs, qty, type, state, oc;
		public double price, stopLoss, stopWin, frozenMargin, frozenFee;
	}

	public static class Deal {
		public long id, trustId, holdId, time;
		public String code;
		public int bs, qty, oc, type;
		public double price, profit, fee;
	}

	public static class Book {
		public final Account account;
		public double funds = START_FUNDS;
		/** "N" may trade. */
		public String state = "N";
		/** Code to {B_L_P, S_L_P}: "0" forbids closing by buying / selling. */
		public final Map<String, String[]> rights = new java.util.HashMap<String, String[]>();
		public final List<Position> positions = new ArrayList<Position>();
		public final List<Trust> trusts = new ArrayList<Trust>();
		public final List<Deal> deals = new ArrayList<Deal>();

		Book(Account account) {
			this.account = account;
		}

		public double usedMargin() {
			double sum = 0;
			for (Position p : positions) {
				sum += p.margin;
			}
			for (Trust t : trusts) {
				sum += t.state == 1 ? t.frozenMargin + t.frozenFee : 0;
			}
			return sum;
		}

		public double available() {
			return funds - usedMargin();
		}
	}

	static final Map<Account, Book> BOOKS = new IdentityHashMap<Account, Book>();
	static long nextId = 1;

	static void register() {
		TradeServer.OPS.put("holdquery", OrderServer::holdQuery);
		TradeServer.OPS.put("order", OrderServer::order);
		TradeServer.OPS.put("condorder", OrderServer::conditional);
		TradeServer.OPS.put("dealquery", OrderServer::dealQuery);
		TradeServer.OPS.put("trustquery", OrderServer::trustQuery);
	}

	public static Book book(Account account) {
		synchronized (TradeServer.class) {
			Book book = BOOKS.get(account);
			if (book == null) {
				book = new Book(account);
				BOOKS.put(account, book);
			}
			return book;
		}
	}

	static Commodity commodity(String code) throws Refused {
		for (Commodity c : TradeServer.COMMODITIES) {
			if (c.code.equals(code)) {
				return c;
			}
		}
		throw new Refused("没有此商品");
	}

	static double field(Commodity c, int i) {
		return Double.parseDouble(c.params[i]);
	}

	/** The quote a side trades at: buying at the buy price (sell plus the spread), selling at the sell price. */
	static double quote(Commodity c, int bs) {
		return bs == 1 ? c.price + TradeServer.SPREAD : c.price;
	}

	/** The contract's margin: price × value × size × lots in ratio mode (field 19 "1"), else value × size × lots. */
	static double margin(Commodity c, double price, int qty) {
		return field(c, 20) * field(c, 1) * qty * ("1".equals(c.params[19]) ? price : 1);
	}

	static double fee(Commodity c, double price, int qty) {
		return price * field(c, 1) * qty * field(c, 15);
	}

	static int lots(Commodity c, String text) throws Refused {
		int qty;
		try {
			qty = Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw new Refused("数量必须为整数");
		}
		if (qty < field(c, 10) || qty > field(c, 11)) {
			throw new Refused("数量超出范围(" + c.params[10] + "~" + c.params[11] + ")");
		}
		return qty;
	}

	static void trading() throws Refused {
		if (TradeServer.marketStatus != 5) {
			throw new Refused("非交易时间，不能下单");
		}
	}

	static Trust trust(Book book, Commodity c, int bs, int qty, int type, int oc) {
		Trust t = new Trust();
		t.id = nextId++;
		t.code = c.code;
		t.bs = bs;
		t.qty = qty;
		t.type = type;
		t.oc = oc;
		t.state = 2;
		book.trusts.add(t);
		return t;
	}

	static Deal deal(Book book, Trust t, Commodity c, double price, int qty, long holdId, double profit, double fee) {
		Deal d = new Deal();
		d.id = nextId++;
		d.trustId = t.id;
		d.holdId = holdId;
		d.code = c.code;
		d.bs = t.bs;
		d.qty = qty;
		d.oc = t.oc;
		d.type = t.type;
		d.price = price;
		d.profit = profit;
		d.fee = fee;
		d.time = System.currentTimeMillis();
		book.deals.add(d);
		book.funds += profit - fee;
		TradeServer.addDeal(book.account, t.id, c.code, qty, t.bs, t.oc);
		return d;
	}

	/** Opens a position at the quote (or the given price), when the funds cover its margin and fee. */
	static Position open(Book book, Trust t, Commodity c, double price) throws Refused {
		double margin = margin(c, price, t.qty);
		double fee = fee(c, price, t.qty);
		if (margin + fee > book.available()) {
			throw new Refused("可用资金不足");
		}
		Position p = new Position();
		p.id = nextId++;
		p.code = c.code;
		p.bs = t.bs;
		p.qty = t.qty;
		p.price = price;
		p.margin = margin;
		p.stopLoss = t.stopLoss;
		p.stopWin = t.stopWin;
		book.positions.add(p);
		deal(book, t, c, price, t.qty, p.id, 0, fee);
		return p;
	}

	/** Closes qty lots held on the other side (only the given position, or the oldest first) at the quote. */
	static double close(Book book, Commodity c, int bs, int qty, int type, Position only) throws Refused {
		int held = 0;
		for (Position p : book.positions) {
			held += p.code.equals(c.code) && p.bs != bs && (only == null || p == only) ? p.qty : 0;
		}
		if (qty > held) {
			throw new Refused("可平数量不足，持仓" + held + "手");
		}
		Trust t = trust(book, c, bs, qty, type, 2);
		t.price = quote(c, bs);
		double profit = 0;
		for (Iterator<Position> it = book.positions.iterator(); qty > 0 && it.hasNext();) {
			Position p = it.next();
			if (!p.code.equals(c.code) || p.bs == bs || (only != null && p != only)) {
				continue;
			}
			int n = Math.min(qty, p.qty);
			double pl = (p.bs == 1 ? t.price - p.price : p.price - t.price) * field(c, 1) * n;
			deal(book, t, c, t.price, n, p.id, pl, fee(c, t.price, n));
			profit += pl;
			p.margin -= p.margin * n / p.qty;
			p.qty -= n;
			qty -= n;
			if (p.qty == 0) {
				it.remove();
			}
		}
		return profit;
	}

	// --- ops ---

	static String holdQuery(Session s, Element req) throws Exception {
		Book book = book(s.account);
		StringBuilder sb = new StringBuilder(TradeServer.tag("STATE", book.state));
		for (Commodity c : TradeServer.COMMODITIES) {
			String[] r = book.rights.containsKey(c.code) ? book.rights.get(c.code) : new String[] { "1", "1" };
			sb.append("<RIGHT>").append(TradeServer.tag("CODE", c.code)).append(TradeServer.tag("B_L_P", r[0]))
					.append(TradeServer.tag("S_L_P", r[1])).append("</RIGHT>");
		}
		String code = TradeServer.param(req, "CODE");
		List<String[]> rows = new ArrayList<String[]>();
		for (Position p : book.positions) {
			if (p.code.equals(code)) {
				rows.add(new String[] { "HOLD_NO", String.valueOf(p.id), "BS", String.valueOf(p.bs), "QTY",
						String.valueOf(p.qty), "PRICE", TradeServer.money(p.price) });
			}
		}
		return sb.append(TradeServer.rows(rows)).toString();
	}

	/** A market order: OPEN 1 opens a position, 2 closes, then opens REVERSE lots the same way. */
	static String order(Session s, Element req) throws Exception {
		trading();
		Book book = book(s.account);
		Commodity c = commodity(TradeServer.param(req, "CODE"));
		int bs = "1".equals(TradeServer.param(req, "BS")) ? 1 : 2;
		String side = bs == 1 ? "买入" : "卖出";
		if ("1".equals(TradeServer.param(req, "OPEN"))) {
			Trust t = trust(book, c, bs, lots(c, TradeServer.param(req, "QTY")), 1, 1);
			t.point = TradeServer.param(req, "POINT");
			try {
				t.price = quote(c, bs);
				open(book, t, c, t.price);
			} catch (Refused e) {
				book.trusts.remove(t);
				throw e;
			}
			return TradeServer.tag("MESSAGE", "建仓成功：" + c.name + side + t.qty + "手，成交价" + TradeServer.money(t.price));
		}
		int qty;
		try {
			qty = Integer.parseInt(TradeServer.param(req, "QTY"));
		} catch (NumberFormatException e) {
			throw new Refused("数量必须为整数");
		}
		if (!"N".equals(book.state)) {
			throw new Refused("账户状态异常，不能平仓");
		}
		double profit = close(book, c, bs, qty, 1, null);
		String message = "平仓成功：" + c.name + side + qty + "手，成交价" + TradeServer.money(quote(c, bs)) + "，盈亏"
				+ TradeServer.money(profit);
		if (TradeServer.param(req, "REVERSE").length() > 0) {
			Trust t = trust(book, c, bs, lots(c, TradeServer.param(req, "REVERSE")), 1, 1);
			try {
				t.price = quote(c, bs);
				open(book, t, c, t.price);
				message += "；反手建仓" + t.qty + "手";
			} catch (Refused e) {
				book.trusts.remove(t);
				message += "；反手建仓失败：" + e.getMessage();
			}
		}
		return TradeServer.tag("MESSAGE", message);
	}

	/** A conditional open: waits with its margin and fee frozen until the quote reaches PRICE. */
	static String conditional(Session s, Element req) throws Exception {
		trading();
		Book book = book(s.account);
		Commodity c = commodity(TradeServer.param(req, "CODE"));
		Trust t = new Trust();
		try {
			t.price = Double.parseDouble(TradeServer.param(req, "PRICE"));
			t.stopLoss = Double.parseDouble(TradeServer.param(req, "STOP_LOSS"));
			t.stopWin = Double.parseDouble(TradeServer.param(req, "STOP_WIN"));
		} catch (NumberFormatException e) {
			throw new Refused("价格必须为数字");
		}
		t.qty = lots(c, TradeServer.param(req, "QTY"));
		t.frozenMargin = margin(c, t.price, t.qty);
		t.frozenFee = fee(c, t.price, t.qty);
		if (t.price <= 0 || t.frozenMargin + t.frozenFee > book.available()) {
			throw new Refused(t.price <= 0 ? "价格必须大于0" : "可用资金不足");
		}
		t.id = nextId++;
		t.code = c.code;
		t.bs = "1".equals(TradeServer.param(req, "BS")) ? 1 : 2;
		t.type = 2;
		t.oc = 1;
		t.state = 1;
		book.trusts.add(t);
		match();
		return TradeServer.tag("MESSAGE", "条件委托已提交：" + c.name + (t.bs == 1 ? "买入" : "卖出") + t.qty + "手，委托价"
				+ TradeServer.money(t.price) + "，委托单号" + t.id);
	}

	/** After the quotes move: fills the conditional orders the quote reached, closes the positions at a stop. */
	static void match() {
		for (Book book : BOOKS.values()) {
			for (Trust t : new ArrayList<Trust>(book.trusts)) {
				try {
					Commodity c = commodity(t.code);
					double q = quote(c, t.bs);
					if (t.state == 1 && (t.bs == 1 ? q <= t.price : q >= t.price)) {
						t.state = 2;
						open(book, t, c, q);
					}
				} catch (Refused e) {
					t.state = 3;
				}
			}
			for (Position p : new ArrayList<Position>(book.positions)) {
				try {
					Commodity c = commodity(p.code);
					double q = quote(c, 3 - p.bs);
					boolean loss = p.stopLoss > 0 && (p.bs == 1 ? q <= p.stopLoss : q >= p.stopLoss);
					boolean win = p.stopWin > 0 && (p.bs == 1 ? q >= p.stopWin : q <= p.stopWin);
					if (loss || win) {
						close(book, c, 3 - p.bs, p.qty, 3, p);
					}
				} catch (Refused e) {
					// the position is gone
				}
			}
		}
	}

	static String dealQuery(Session s, Element req) throws Exception {
		Book book = book(s.account);
		String type = TradeServer.param(req, "TYPE");
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = book.deals.size() - 1; i >= 0; i--) {
			Deal d = book.deals.get(i);
			Commodity c = commodity(d.code);
			if ((type.isEmpty() || type.equals(c.type)) && matches(req, "BS", d.bs) && matches(req, "OC", d.oc)) {
				rows.add(new String[] { "DEAL_NO", String.valueOf(d.id), "NAME", c.name, "BS", d.bs == 1 ? "买" : "卖",
						"QTY", String.valueOf(d.qty), "PRICE", TradeServer.money(d.price), "PROFIT", TradeServer.money(d.profit),
						"FEE", TradeServer.money(d.fee), "TRUST_NO", String.valueOf(d.trustId), "HOLD_NO", String.valueOf(d.holdId),
						"OC", d.oc == 1 ? "建仓" : "平仓", "FIRM", s.account.name, "DEAL_TYPE", TYPES[d.type],
						"OP_TYPE", d.type == 3 ? "系统" : "客户", "TIME", time(d.time) });
			}
		}
		return TradeServer.rows(page(rows, req));
	}

	static final String[] TYPES = { "", "市价", "条件", "止损止盈" };
	static final String[] STATES = { "", "未成交", "已成交", "已撤单" };

	static String trustQuery(Session s, Element req) throws Exception {
		Book book = book(s.account);
		String code = TradeServer.param(req, "CODE");
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = book.trusts.size() - 1; i >= 0; i--) {
			Trust t = book.trusts.get(i);
			if ((code.isEmpty() || code.equals(t.code)) && matches(req, "OC", t.oc) && matches(req, "BS", t.bs)
					&& matches(req, "TYPE", t.type) && matches(req, "STATE", t.state)) {
				rows.add(new String[] { "TRUST_NO", String.valueOf(t.id), "NAME", commodity(t.code).name,
						"BS", t.bs == 1 ? "买" : "卖", "QTY", String.valueOf(t.qty), "PRICE", TradeServer.money(t.price),
						"STOP_LOSS", TradeServer.money(t.stopLoss), "STOP_WIN", TradeServer.money(t.stopWin),
						"FROZEN_MARGIN", TradeServer.money(t.frozenMargin), "FROZEN_FEE", TradeServer.money(t.frozenFee),
						"STATE", STATES[t.state], "TYPE", TYPES[t.type], "OC", t.oc == 1 ? "建仓" : "平仓",
						"CLOSE_HOLD", t.closeHold, "EXPIRY", "当日有效", "TRADER", "" });
			}
		}
		return TradeServer.rows(page(rows, req));
	}

	static boolean matches(Element req, String tag, int value) {
		String want = TradeServer.param(req, tag);
		return want.isEmpty() || want.equals(String.valueOf(value));
	}

	/** The rows from FROM (1-based), at most 20. */
	static List<String[]> page(List<String[]> rows, Element req) {
		int from = Math.max(1, Integer.parseInt(TradeServer.param(req, "FROM"))) - 1;
		return rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE, rows.size()));
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}
}
