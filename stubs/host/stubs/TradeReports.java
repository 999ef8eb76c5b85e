// Replacement for the trade server's reports, funds and notices: ops of TradeServer (registered by
// register(), reset with it). Every answer is computed from what the server holds: each account's
// book of deals and positions (OrderServer), its fund movements and bank accounts, and the notices.
// Report replies: SUM elements (the totals over the whole date range) and a RESULTLIST of at most one
// page of REC rows from the 1-based row FROM; a REC's children are its fields, in order.
package stubs;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.OrderServer.Book;
import stubs.OrderServer.Deal;
import stubs.TradeServer.Account;
import stubs.TradeServer.Commodity;
import stubs.TradeServer.Refused;
import stubs.TradeServer.Session;

public class TradeReports {

	static final long DAY = 24L * 60 * 60 * 1000;
	/** The overnight fee of a position, per day held, and the yearly interest on the balance. */
	static final double DELAY_RATE = 0.0002, INTEREST_RATE = 0.0035;

	/** A fund movement between a bank and the trade account (in: to the account). */
	public static class Movement {
		public final long no, time;
		public final String bank, status, note;
		public final boolean in;
		public final double amount;

		Movement(long no, String bank, boolean in, double amount, String status, String note, long time) {
			this.no = no;
			this.bank = bank;
			this.in = in;
			this.amount = amount;
			this.status = status;
			this.note = note;
			this.time = time;
		}
	}

	/** An account's bank: label "" when the bank answers no balance query. */
	public static class Bank {
		public final String code, name, label, hours, password;
		public double balance;

		Bank(String code, String name, String label, String hours, String password, double balance) {
			this.code = code;
			this.name = name;
			this.label = label;
			this.hours = hours;
			this.password = password;
			this.balance = balance;
		}
	}

	public static class Notice {
		public final String id, type, status, publisher, title, content;
		public final long send, expiry;

		public Notice(String id, String type, String status, String publisher, String title, String content, long send, long expiry) {
			this.id = id;
			this.type = type;
			this.status = status;
			this.publisher = publisher;
			this.title = title;
			this.content = content;
			this.send = send;
			this.expiry = expiry;
		}
	}

	public static final Map<String, List<Movement>> MONEY = new HashMap<String, List<Movement>>();
	public static final Map<String, List<Bank>> BANKS = new HashMap<String, List<Bank>>();
	public static final List<Notice> NOTICES = new ArrayList<Notice>();
	private static long nextNo;

	static void register(Map<String, TradeServer.Op> ops) {
		ops.put("dealrecords", (s, req) -> page(req, 20, dealRecords(s.account, range(req))));
		ops.put("closerecords", (s, req) -> page(req, 20, closeRecords(s.account, range(req))));
		ops.put("holdrecords", (s, req) -> page(req, 20, holdRecords(s.account, range(req))));
		ops.put("capitalflow", (s, req) -> page(req, 20, capitalFlow(s.account, range(req))));
		ops.put("capitalstate", (s, req) -> page(req, 20, capitalState(s.account, range(req), false)));
		ops.put("capitalstate2", (s, req) -> page(req, 20, capitalState(s.account, range(req), true)));
		ops.put("interest", (s, req) -> page(req, 1000, interest(s.account, range(req))));
		ops.put("banklist", TradeReports::bankList);
		ops.put("bankbalance", TradeReports::bankBalance);
		ops.put("fundrecords", TradeReports::fundRecords);
		ops.put("marketcapital", TradeReports::marketCapital);
		ops.put("noticelist", TradeReports::noticeList);
		ops.put("noticecontent", TradeReports::noticeContent);
	}

	/** Back to the starting data: every account's starting funds paid in today from its first bank, and three notices. */
	static synchronized void reset() {
		MONEY.clear();
		BANKS.clear();
		NOTICES.clear();
		nextNo = 1;
		long now = System.currentTimeMillis();
		for (Account a : TradeServer.ACCOUNTS.values()) {
			List<Bank> banks = new ArrayList<Bank>();
			banks.add(new Bank("01", "工商银行", "银行密码", "查询时间 08:30-16:00", "123456", 50000));
			banks.add(new Bank("02", "建设银行", "", "", "", 0));
			BANKS.put(a.id, banks);
			move(a, "01", true, OrderServer.START_FUNDS, now - 60000);
		}
		NOTICES.add(new Notice("N1", "1", "有效", "交易所", "开市通知", "今日正常开市。\n交易时间不变。", now - 3600000, now + 30 * DAY));
		NOTICES.add(new Notice("N2", "2", "有效", "交易所", "保证金调整", "白银保证金比例调整为 10%。", now - 2 * DAY, now + 10 * DAY));
		NOTICES.add(new Notice("N3", "1", "失效", "交易所", "节假日休市", "节假日期间休市。", now - 20 * DAY, now - DAY));
	}

	/** A fund movement done (in: from the bank into the account). */
	public static synchronized Movement move(Account account, String bank, boolean in, double amount, long time) {
		Movement m = new Movement(nextNo++, bank, in, amount, "成功", in ? "银行转入" : "转出至银行", time);
		List<Movement> list = MONEY.get(account.id);
		if (list == null) {
			MONEY.put(account.id, list = new ArrayList<Movement>());
		}
		list.add(m);
		return m;
	}

	static List<Movement> money(Account account) {
		List<Movement> list = MONEY.get(account.id);
		return list == null ? new ArrayList<Movement>() : list;
	}

	// --- the account's state, replayed from its deals ---

	static Commodity commodity(String code) {
		for (Commodity c : TradeServer.COMMODITIES) {
			if (c.code.equals(code)) {
				return c;
			}
		}
		throw new IllegalStateException("no commodity " + code);
	}

	static double size(String code) {
		return Double.parseDouble(commodity(code).params[1]);
	}

	/** A position as it stood at a time: its opening deal and the lots of it still held. */
	static class Held {
		final Deal open;
		int qty;

		Held(Deal open) {
			this.open = open;
			this.qty = open.qty;
		}

		/** The price it is valued at now: a bought position sells at the sell price, a sold one buys back at the buy price. */
		double mark() {
			return OrderServer.quote(commodity(open.code), 3 - open.bs);
		}

		double profit() {
			return (open.bs == 1 ? mark() - open.price : open.price - mark()) * size(open.code) * qty;
		}

		double margin() {
			return OrderServer.margin(commodity(open.code), open.price, qty);
		}

		/** The overnight fee from the day it opened to the day of time. */
		double delayFee(long time) {
			long days = (dayStart(time) - dayStart(open.time)) / DAY;
			return open.price * qty * size(open.code) * DELAY_RATE * days;
		}
	}

	/** The positions held at time: each opening deal before it, less the closing deals before it. */
	static List<Held> held(Book book, long time) {
		Map<Long, Held> held = new LinkedHashMap<Long, Held>();
		for (Deal d : book.deals) {
			if (d.time < time && d.oc == 1) {
				held.put(d.holdId, new Held(d));
			} else if (d.time < time && held.containsKey(d.holdId)) {
				held.get(d.holdId).qty -= d.qty;
			}
		}
		List<Held> list = new ArrayList<Held>();
		for (Held h : held.values()) {
			if (h.qty > 0) {
				list.add(h);
			}
		}
		return list;
	}

	static Deal opening(Book book, long holdId) {
		for (Deal d : book.deals) {
			if (d.oc == 1 && d.holdId == holdId) {
				return d;
			}
		}
		return null;
	}

	/** The cash at time: the money moved in and out, and the profits less the fees of the deals, before it. */
	static double balance(Account account, long time) {
		double balance = 0;
		for (Movement m : money(account)) {
			if (m.time < time && m.status.equals("成功")) {
				balance += m.in ? m.amount : -m.amount;
			}
		}
		for (Deal d : OrderServer.book(account).deals) {
			if (d.time < time) {
				balance += d.profit - d.fee;
			}
		}
		return balance;
	}

	// --- reports ---

	/** The range asked for: from the start day's midnight to the end of the end day (STARTTIME, ENDTIME in milliseconds). */
	static long[] range(Element req) {
		long start = Long.parseLong(TradeServer.param(req, "STARTTIME"));
		long end = dayStart(Long.parseLong(TradeServer.param(req, "ENDTIME"))) + DAY;
		return new long[] { start, end };
	}

	static boolean in(long[] range, long time) {
		return time >= range[0] && time < range[1];
	}

	/** A report: its totals (kinds: l a number of lots, $ an amount), then its rows. */
	static class Report {
		final String kinds;
		final double[] sums;
		final List<String[]> rows = new ArrayList<String[]>();

		Report(String kinds) {
			this.kinds = kinds;
			this.sums = new double[kinds.length()];
		}

		void add(String... row) {
			rows.add(row);
		}
	}

	static String page(Element req, int size, Report report) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < report.sums.length; i++) {
			sb.append(TradeServer.tag("SUM", report.kinds.charAt(i) == 'l' ? String.valueOf((long) report.sums[i]) : m(report.sums[i])));
		}
		String from = TradeServer.param(req, "FROM");
		int first = from.isEmpty() ? 0 : Integer.parseInt(from) - 1;
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = first; i < report.rows.size() && i < first + size; i++) {
			String[] row = report.rows.get(i);
			String[] rec = new String[row.length * 2];
			for (int j = 0; j < row.length; j++) {
				rec[2 * j] = "F" + j;
				rec[2 * j + 1] = row[j];
			}
			rows.add(rec);
		}
		return sb.append(TradeServer.rows(rows)).toString();
	}

	static String side(int bs) {
		return bs == 1 ? "买入" : "卖出";
	}

	static String name(String code) {
		return commodity(code).name;
	}

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
	}

	static String day(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}

	static long dayStart(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	static String m(double v) {
		return TradeServer.money(v);
	}

	/** 成交明细: deal no, order no, commodity, side, open/close, price, lots, amount, fee, time. */
	static Report dealRecords(Account a, long[] range) {
		Report r = new Report("l$$");
		for (Deal d : OrderServer.book(a).deals) {
			if (in(range, d.time)) {
				double amount = d.price * d.qty * size(d.code);
				r.add(String.valueOf(d.id), String.valueOf(d.trustId), name(d.code), side(d.bs), d.oc == 1 ? "建仓" : "平仓",
						m(d.price), String.valueOf(d.qty), m(amount), m(d.fee), time(d.time));
				r.sums[0] += d.qty;
				r.sums[1] += amount;
				r.sums[2] += d.fee;
			}
		}
		return r;
	}

	/** 平仓明细: deal no, commodity, side, open price, close price, lots, profit, fee, time. */
	static Report closeRecords(Account a, long[] range) {
		Report r = new Report("l$$");
		Book book = OrderServer.book(a);
		for (Deal d : book.deals) {
			if (d.oc == 2 && in(range, d.time)) {
				r.add(String.valueOf(d.id), name(d.code), side(d.bs), m(opening(book, d.holdId).price), m(d.price),
						String.valueOf(d.qty), m(d.profit), m(d.fee), time(d.time));
				r.sums[0] += d.qty;
				r.sums[1] += d.profit;
				r.sums[2] += d.fee;
			}
		}
		return r;
	}

	/** 持仓明细, the positions opened in the range and held at its end: position no, commodity, side, lots, open price, price now, profit, margin, overnight fee, time. */
	static Report holdRecords(Account a, long[] range) {
		Report r = new Report("l$$$");
		long end = Math.min(range[1], System.currentTimeMillis() + 1);
		for (Held h : held(OrderServer.book(a), end)) {
			if (in(range, h.open.time)) {
				r.add(String.valueOf(h.open.holdId), name(h.open.code), side(h.open.bs), String.valueOf(h.qty), m(h.open.price),
						m(h.mark()), m(h.profit()), m(h.margin()), m(h.delayFee(end - 1)), time(h.open.time));
				r.sums[0] += h.qty;
				r.sums[1] += h.profit();
				r.sums[2] += h.margin();
				r.sums[3] += h.delayFee(end - 1);
			}
		}
		return r;
	}

	/** 资金流水: no, kind, change, balance after it, time, note: money moved, and the fee and profit of each deal, in time order. */
	static Report capitalFlow(Account a, long[] range) {
		List<Object[]> flow = new ArrayList<Object[]>();
		for (Movement mv : money(a)) {
			if (mv.status.equals("成功")) {
				flow.add(new Object[] { mv.time, mv.no, mv.in ? "入金" : "出金", mv.in ? mv.amount : -mv.amount, mv.note });
			}
		}
		for (Deal d : OrderServer.book(a).deals) {
			String what = name(d.code) + (d.oc == 1 ? "建仓" : "平仓");
			flow.add(new Object[] { d.time, d.id, "手续费", -d.fee, what });
			if (d.oc == 2) {
				flow.add(new Object[] { d.time, d.id, "平仓盈亏", d.profit, what });
			}
		}
		flow.sort((x, y) -> Long.compare((Long) x[0], (Long) y[0]));
		Report r = new Report("$");
		double balance = 0;
		for (Object[] e : flow) {
			balance += (Double) e[3];
			if (in(range, (Long) e[0])) {
				r.add(String.valueOf(e[1]), (String) e[2], m((Double) e[3]), m(balance), time((Long) e[0]), (String) e[4]);
				r.sums[0] += (Double) e[3];
			}
		}
		return r;
	}

	/**
	 * 资金状况, a row a day of the range up to today: day, money moved, profit closed, profit held,
	 * fees, overnight fees, margin, and the equity at the day's end; the second form adds the cash at
	 * the day's start and what is free for trading.
	 */
	static Report capitalState(Account a, long[] range, boolean second) {
		Report r = new Report("$$$$$$");
		long now = System.currentTimeMillis();
		for (long day = range[0]; day < range[1] && day <= now; day = dayStart(day + DAY + DAY / 2)) {
			long end = Math.min(dayStart(day + DAY + DAY / 2), now + 1);
			double moved = 0, closed = 0, fees = 0, held = 0, delay = 0, margin = 0;
			for (Movement mv : money(a)) {
				if (mv.time >= day && mv.time < end && mv.status.equals("成功")) {
					moved += mv.in ? mv.amount : -mv.amount;
				}
			}
			for (Deal d : OrderServer.book(a).deals) {
				if (d.time >= day && d.time < end) {
					fees += d.fee;
					closed += d.profit;
				}
			}
			for (Held h : held(OrderServer.book(a), end)) {
				held += h.profit();
				delay += h.delayFee(end - 1);
				margin += h.margin();
			}
			double equity = balance(a, end) + held;
			double[] values = { moved, closed, held, fees, delay, margin };
			for (int i = 0; i < 6; i++) {
				r.sums[i] += values[i];
			}
			if (second) {
				r.add(day(day), m(moved), m(closed), m(held), m(fees), m(delay), m(margin), m(equity), m(balance(a, day)), m(equity - margin));
			} else {
				r.add(day(day), m(moved), m(closed), m(held), m(fees), m(delay), m(margin), m(equity));
			}
		}
		return r;
	}

	/** 每日计息资金, a row a day up to today: day, the balance at the day's end, the yearly rate, the day's interest. */
	static Report interest(Account a, long[] range) {
		Report r = new Report("$");
		long now = System.currentTimeMillis();
		for (long day = range[0]; day < range[1] && day <= now; day = dayStart(day + DAY + DAY / 2)) {
			double balance = balance(a, Math.min(dayStart(day + DAY + DAY / 2), now + 1));
			double interest = Math.round(balance * INTEREST_RATE / 360 * 100) / 100.0;
			r.add(day(day), m(balance), BigDecimal.valueOf(INTEREST_RATE).movePointRight(2).toPlainString() + "%", m(interest));
			r.sums[0] += interest;
		}
		return r;
	}

	// --- funds ---

	static String bankList(Session s, Element req) {
		List<String[]> rows = new ArrayList<String[]>();
		for (Bank b : BANKS.get(s.account.id)) {
			rows.add(new String[] { "CODE", b.code, "NAME", b.name, "LABEL", b.label, "TIME", b.hours, "SUPPORT", b.label.isEmpty() ? "0" : "1" });
		}
		return TradeServer.rows(rows);
	}

	static String bankBalance(Session s, Element req) throws Refused {
		for (Bank b : BANKS.get(s.account.id)) {
			if (b.code.equals(TradeServer.param(req, "BANK"))) {
				if (b.label.isEmpty()) {
					throw new Refused("此银行不支持余额查询");
				}
				if (!b.password.equals(TradeServer.param(req, "PASSWORD"))) {
					throw new Refused("银行密码错误");
				}
				return TradeServer.tag("BALANCE", m(b.balance));
			}
		}
		throw new Refused("没有这个银行");
	}

	/** 出入金记录 of the days STARTDATE to ENDDATE (yyyy-MM-dd): no, time, bank, in/out, amount, status, note; totals out and in. */
	static String fundRecords(Session s, Element req) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		long[] range = { f.parse(TradeServer.param(req, "STARTDATE")).getTime(), f.parse(TradeServer.param(req, "ENDDATE")).getTime() + DAY };
		Report r = new Report("$$");
		for (Movement mv : money(s.account)) {
			if (in(range, mv.time)) {
				String bank = "";
				for (Bank b : BANKS.get(s.account.id)) {
					bank = b.code.equals(mv.bank) ? b.name : bank;
				}
				r.add(String.valueOf(mv.no), time(mv.time), bank, mv.in ? "入金" : "出金", m(mv.amount), mv.status, mv.note);
				if (mv.status.equals("成功")) {
					r.sums[mv.in ? 1 : 0] += mv.amount;
				}
			}
		}
		return page(req, 20, r);
	}

	/** 市场资金信息: the account's capital now (NAME, VALUE), then today's money in and out (EXTRA 1). */
	static String marketCapital(Session s, Element req) {
		long now = System.currentTimeMillis() + 1;
		double held = 0, margin = 0, closed = 0, fees = 0, in = 0, out = 0;
		for (Held h : held(OrderServer.book(s.account), now)) {
			held += h.profit();
			margin += h.margin();
		}
		for (Deal d : OrderServer.book(s.account).deals) {
			closed += d.profit;
			fees += d.fee;
		}
		for (Movement mv : money(s.account)) {
			if (mv.time >= dayStart(now) && mv.status.equals("成功")) {
				in += mv.in ? mv.amount : 0;
				out += mv.in ? 0 : mv.amount;
			}
		}
		double equity = balance(s.account, now) + held;
		List<String[]> rows = new ArrayList<String[]>();
		String[][] values = { { "当前权益", m(equity) }, { "可用资金", m(equity - margin) }, { "占用保证金", m(margin) },
				{ "持仓盈亏", m(held) }, { "平仓盈亏", m(closed) }, { "手续费", m(fees) }, { "今日入金", m(in) }, { "今日出金", m(out) } };
		for (int i = 0; i < values.length; i++) {
			rows.add(new String[] { "NAME", values[i][0], "VALUE", values[i][1], "EXTRA", i < 6 ? "0" : "1" });
		}
		return TradeServer.rows(rows);
	}

	// --- notices ---

	/**
	 * The valid (isvisable 1) or expired (2) notices sent in starttime..endtime, the expired ones
	 * also expiring in estart..eend, whose title holds the title given; newest first, 20 from "from".
	 */
	static String noticeList(Session s, Element req) {
		long now = System.currentTimeMillis();
		boolean valid = "1".equals(TradeServer.param(req, "isvisable"));
		long[] sent = { Long.parseLong(TradeServer.param(req, "starttime")), dayStart(Long.parseLong(TradeServer.param(req, "endtime"))) + DAY };
		String estart = TradeServer.param(req, "estart"), eend = TradeServer.param(req, "eend");
		List<String[]> rows = new ArrayList<String[]>();
		for (int i = NOTICES.size() - 1; i >= 0; i--) {
			Notice n = NOTICES.get(i);
			boolean expired = n.expiry <= now;
			if (valid == expired || !in(sent, n.send) || !n.title.contains(TradeServer.param(req, "title"))) {
				continue;
			}
			if (!valid && !estart.isEmpty() && !in(new long[] { Long.parseLong(estart), dayStart(Long.parseLong(eend)) + DAY }, n.expiry)) {
				continue;
			}
			rows.add(new String[] { "ID", n.id, "STATUS", n.status, "TYPE", n.type, "PUBLISH", n.publisher,
					"SEND_TIME", String.valueOf(n.send), "EXPIRY_TIME", String.valueOf(n.expiry) });
		}
		int from = Integer.parseInt(TradeServer.param(req, "from")) - 1;
		return TradeServer.rows(rows.subList(Math.min(from, rows.size()), Math.min(from + 20, rows.size())));
	}

	static String noticeContent(Session s, Element req) throws Refused {
		for (Notice n : NOTICES) {
			if (n.id.equals(TradeServer.param(req, "noticeid"))) {
				return TradeServer.tag("PUBLISH", n.publisher) + TradeServer.tag("SEND_TIME", n.send)
						+ TradeServer.tag("EXPIRY_TIME", n.expiry) + TradeServer.tag("TITLE", n.title) + TradeServer.tag("CONTENT", n.content);
			}
		}
		throw new Refused("公告不存在");
	}

}
