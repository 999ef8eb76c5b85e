// Replacement for the trade server's funds and notices: ops of TradeServer (registered by register(),
// reset with it). Every answer is computed from what the server holds: each account's fund movements
// and bank accounts, and the notices. Paged replies: SUM elements (the totals over the whole date
// range) and a RESULTLIST of at most one page of REC rows from the 1-based row FROM; a REC's children
// are its fields, in order.
package stubs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;

import stubs.TradeServer.Account;
import stubs.TradeServer.Refused;
import stubs.TradeServer.Session;

public class TradeReports {

	static final long DAY = 24L * 60 * 60 * 1000;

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
		ops.put("banklist", TradeReports::bankList);
		ops.put("bankbalance", TradeReports::bankBalance);
		ops.put("fundrecords", TradeReports::fundRecords);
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
			move(a, "01", true, 100000, now - 60000);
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

	// --- reports ---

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

	static String time(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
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
