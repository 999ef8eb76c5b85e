/*
 * Checks the reports menu and its six reports after trading, their row detail, paging and date
 * checks. trade places a market order through the app's order call and waits until the server's
 * book for account 100001 has one more deal, so each report can be compared with the deals, fees
 * and profit kept in that book. openReport goes back through the menu bar for every report and
 * queryToToday sets today as the end date before querying. Report rows are read through the
 * TradePages helpers.
 */
package com.midalin.tradev2;

import static com.midalin.tradev2.TradePages.daysAgo;
import static com.midalin.tradev2.TradePages.field;
import static com.midalin.tradev2.TradePages.list;
import static com.midalin.tradev2.TradePages.money;
import static com.midalin.tradev2.TradePages.pickDate;
import static com.midalin.tradev2.TradePages.rows;
import static com.midalin.tradev2.TradePages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.midalin.tradev2.control.data.DictionaryManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.OrderServer;
import stubs.TradeServer;

/** The reports menu and its six reports, after trading. */
public class ReportsTest extends TradeTestBase {

	/** A market order (bs 1 buy, 2 sell) through the app's order call, answered before it returns. */
	static void trade(String code, int bs, int qty, boolean open) {
		// The deal count before the order is what the wait compares against; it must be read
		// before submitting.
		int deals = book().deals.size();
		DictionaryManager.getInstance().submitOrder(code, bs == 1, String.valueOf(qty), "65535", open, "1", "",
				open ? DictionaryManager.OPEN : DictionaryManager.CLOSE);
		waitFor(() -> book().deals.size() > deals);
	}

	/**
	 * The server-side book of the one account the tests log in with.
	 */
	static OrderServer.Book book() {
		return OrderServer.book(TradeServer.ACCOUNTS.get("100001"));
	}

	/** Queries a report page up to today and waits for its rows. */
	static void queryToToday(View page) {
		// The end date is set to today each time, so a page reopened after earlier date changes
		// still covers today's deals.
		pickDate(page, R.id.image2, daysAgo(0));
		ListAdapter before = list(page).getAdapter();
		page.findViewById(R.id.btn_query).performClick();
		// A query replaces the list's adapter, so a different adapter means the rows have come
		// back.
		waitFor(() -> list(page).getAdapter() != before);
	}

	@Test
	public void eachReportShowsRowsComputedFromTheTrading() {
		Main main = login("100001", "888888");
		// Opens 2 lots of AG, then closes 1, leaving one lot held and one closed deal with a
		// profit.
		trade("AG", 1, 2, true);
		trade("AG", 2, 1, false);
		OrderServer.Deal open = book().deals.get(0), close = book().deals.get(1);

		View menu = openFromMenuBar(main);
		assertEquals(6, list(menu).getAdapter().getCount());

		View deals = openReport(main, 0);
		assertEquals("成交明细", text(deals, R.id.tvTitle));
		queryToToday(deals);
		assertEquals(2, rows(deals).getCount());
		// Volume totals both deals: 2 + 1 = 3.
		assertEquals("成交量合计:3", text(deals, R.id.tv1));
		assertEquals(money(open.fee + close.fee), text(deals, R.id.tv3).replace("手续费合计:", ""));

		View closes = openReport(main, 1);
		queryToToday(closes);
		assertEquals(1, rows(closes).getCount());
		// The closing row shows the closed deal's profit seventh and the opening price fourth.
		assertEquals(money(close.profit), field(closes, 0, 6));
		assertEquals(money(open.price), field(closes, 0, 3));

		View holds = openReport(main, 2);
		queryToToday(holds);
		assertEquals(1, rows(holds).getCount());
		assertEquals("1", field(holds, 0, 3));
		assertEquals("持仓量合计:1", text(holds, R.id.tv1));

		View interest = openReport(main, 3);
		queryToToday(interest);
		assertEquals(2, rows(interest).getCount());
		// The second row's balance is the starting funds less both fees plus the closed profit.
		assertEquals(money(OrderServer.START_FUNDS - open.fee - close.fee + close.profit), field(interest, 1, 1));
		assertEquals("0.35%", field(interest, 1, 2));

		View flow = openReport(main, 4);
		queryToToday(flow);
		// the money paid in, each deal's fee, and the profit closed
		assertEquals(4, rows(flow).getCount());
		assertEquals("入金", field(flow, 0, 1));
		assertEquals(money(OrderServer.START_FUNDS - open.fee - close.fee + close.profit), field(flow, 3, 3));

		View state = openReport(main, 5);
		queryToToday(state);
		// yesterday and today
		assertEquals(2, rows(state).getCount());
		assertEquals(money(close.profit), field(state, 1, 2));
		assertEquals("出入金合计:" + money(OrderServer.START_FUNDS), text(state, R.id.tv1));
	}

	static View openFromMenuBar(Main main) {
		main.findViewById(R.id.menu_report).performClick();
		return main.getCurrentView();
	}

	static View openReport(Main main, int position) {
		// The menu is opened anew each time, so a report can be reached from whatever page is
		// current.
		View menu = openFromMenuBar(main);
		list(menu).performItemClick(null, position, position);
		return main.getCurrentView();
	}

	@Test
	public void aRowOpensItsDetailAndBackReturnsToTheListAndMenu() {
		Main main = login("100001", "888888");
		trade("AU", 1, 1, true);
		View flow = openReport(main, 4);
		queryToToday(flow);
		// Position 0 is the list's header, so that click leaves the page as it is.
		list(flow).performItemClick(null, 0, 0);
		assertTrue(main.getCurrentView() == flow);
		// Position 2 is the second row, the fee charged on the deal; its detail's second field
		// names it.
		list(flow).performItemClick(null, 2, 2);
		View detail = main.getCurrentView();
		assertEquals("资金流水", text(detail, R.id.titletext));
		ListAdapter fields = list(detail).getAdapter();
		assertEquals(6, fields.getCount());
		assertEquals("手续费", fields.getItem(1));

		detail.findViewById(R.id.back).performClick();
		assertTrue(main.getCurrentView() == flow);
		// Back goes one page at a time: detail, report list, reports menu, then the trade home.
		flow.findViewById(R.id.back).performClick();
		assertEquals("报表", text(main.getCurrentView(), R.id.tvTitle));
		main.getCurrentView().findViewById(R.id.back).performClick();
		assertEquals(com.midalin.tradev2.core.PageNavigator.HOME, com.midalin.tradev2.core.PageNavigator.getInstance().getPage());
	}

	@Test
	public void twentyRowsAPageWithLoadMoreAfterAQueryOnly() {
		Main main = login("100001", "888888");
		trade("AG", 1, 1, true);
		// twenty more deals like it, put straight into the server's book
		for (int i = 0; i < 20; i++) {
			// Each copy takes its fields from the first real deal, with ids and hold ids from 100
			// and 200 up so none clash with it; 1 + 20 = 21 deals.
			OrderServer.Deal d = new OrderServer.Deal(), first = book().deals.get(0);
			d.id = 100 + i;
			d.holdId = 200 + i;
			d.code = first.code;
			d.bs = first.bs;
			d.qty = first.qty;
			d.oc = first.oc;
			d.price = first.price;
			d.fee = first.fee;
			d.time = first.time;
			book().deals.add(d);
		}
		View deals = openReport(main, 0);
		queryToToday(deals);
		assertEquals(20, rows(deals).getCount());
		// A full page of 20 adds the load-more footer.
		assertEquals(1, list(deals).getFooterViewsCount());

		// Changing a date after a query makes load-more refuse and ask for a new query instead of
		// paging with old conditions.
		pickDate(deals, R.id.image1, daysAgo(2));
		deals.findViewById(R.id.tvonly).performClick();
		assertEquals("查询条件已改变，请直接点击查询按钮", ShadowToast.getTextOfLatestToast());

		queryToToday(deals);
		deals.findViewById(R.id.tvonly).performClick();
		// After a fresh query, load-more fetches the 21st deal and the footer goes away.
		waitFor(() -> rows(deals).getCount() == 21);
		assertEquals(0, list(deals).getFooterViewsCount());
	}

	@Test
	public void dateRangesOverAMonthOrPastTodayOrBackwardsAreRefused() {
		Main main = login("100001", "888888");
		View flow = openReport(main, 4);
		pickDate(flow, R.id.image1, daysAgo(40));
		flow.findViewById(R.id.btn_query).performClick();
		assertEquals("查询日期间隔不能大于一个月", ShadowToast.getTextOfLatestToast());

		pickDate(flow, R.id.image1, daysAgo(3));
		// A negative count lands two days after today, which the end-date check refuses.
		pickDate(flow, R.id.image2, daysAgo(-2));
		flow.findViewById(R.id.btn_query).performClick();
		assertEquals("结束日期不得晚于今天", ShadowToast.getTextOfLatestToast());

		// An end five days back falls before the start three days back.
		pickDate(flow, R.id.image2, daysAgo(5));
		flow.findViewById(R.id.btn_query).performClick();
		assertEquals("开始时间不得晚于结束时间", ShadowToast.getTextOfLatestToast());

		// A start over a year back is refused as soon as it is picked, without pressing query.
		pickDate(flow, R.id.image1, daysAgo(400));
		assertEquals("开始时间不得早于一年以前的日期", ShadowToast.getTextOfLatestToast());
	}
}
