/*
 * Each test logs in as 100001, seeds that account's book on the stub order server (positions,
 * orders, deals, state, rights), clicks and types through the order panels or query pages, then
 * checks both the screen and the book. The server's answer comes as an alert titled 提示 on the main
 * looper, so dialog() waits for it and answer() closes it and returns its text. Checks made on the
 * client show a toast right away instead. Margins and stop prices are recomputed from the shown
 * price, because the stub's quotes move.
 */
package com.midalin.tradev2.ui.dealquery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.TradeTestBase;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.trade.TradeContext;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.OrderServer;
import stubs.TradeServer;

/**
 * Opening and closing positions from the trade home, and the deal and order queries that show them.
 */
public class OrderTest extends TradeTestBase {

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Waits for the alert titled title and returns it. */
	static AlertDialog dialog(String title) {
		// Only an AlertDialog that is still showing, with exactly this title, counts. An alert
		// that answer() has already dismissed is therefore never matched again.
		waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			return d instanceof AlertDialog && d.isShowing() && shadowOf((AlertDialog) d).getTitle() != null
					&& title.equals(shadowOf((AlertDialog) d).getTitle().toString());
		});
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The server's answer to an order. */
	static String answer() {
		AlertDialog d = dialog("提示");
		// Dismissing it first lets the next order's alert be the only one that matches.
		d.dismiss();
		return shadowOf(d).getMessage().toString();
	}

	static OrderServer.Book book() {
		return OrderServer.book(TradeServer.ACCOUNTS.get("100001"));
	}

	/** A buy position of 白银 held on the server. */
	static OrderServer.Position hold(int lots, double price) {
		// The position is added on the server side only, so the client sees it only when a page or
		// query reads the book.
		OrderServer.Position p = new OrderServer.Position();
		p.code = "AG";
		p.bs = 1;
		p.qty = lots;
		p.price = price;
		book().positions.add(p);
		return p;
	}

	/** The drop button: the close page of 白银 with its positions. */
	static View closePage(Main main) {
		View home = main.getCurrentView();
		home.findViewById(R.id.drop).performClick();
		// The close page appears later than the click, so the test waits for the view to change.
		waitFor(() -> main.getCurrentView() != home);
		return main.getCurrentView();
	}

	/** The query menu's entry: 0 the deals, 1 the orders. */
	static View queryPage(Main main, int position) {
		// The view current after the menu click is cast to the menu's ListView.
		main.findViewById(R.id.menu_query).performClick();
		((ListView) main.getCurrentView()).performItemClick(null, position, position);
		return main.getCurrentView();
	}

	@Test
	public void marketOpenFromTheBuildButtonIsFilledAtTheQuoteWithItsMargin() {
		Main main = login("100001", "888888");
		main.getCurrentView().findViewById(R.id.build).performClick();
		View panel = main.getCurrentView();
		assertEquals("白银", text(panel, R.id.mmetal));
		// The hint gives the lot range, 1 to 100, that the submit checks enforce.
		assertEquals("可填范围是：1~100", ((EditText) panel.findViewById(R.id.mnumber)).getHint().toString());
		type(panel, R.id.mnumber, "2");
		// the title button brings new quotes; the margin follows them: price × 0.1 × 1 × 2 lots
		String before = text(panel, R.id.mprice);
		panel.findViewById(R.id.righttb).performClick();
		waitFor(() -> !text(panel, R.id.mprice).equals(before));
		double price = Double.parseDouble(text(panel, R.id.mprice));
		// price × 0.2 is 10% of price × 2 lots; for example, 5000.00 gives 1000.00. %% prints a
		// single percent sign.
		assertEquals(String.format("比例10%%占用保证金：%.2f", price * 0.2), text(panel, R.id.txtview_occupy_margin0));

		panel.findViewById(R.id.msubmit).performClick();
		// The fill price in the answer equals the price that the panel shows.
		assertEquals("建仓成功：白银买入2手，成交价" + text(panel, R.id.mprice), answer());
		assertEquals(1, book().positions.size());
		assertEquals(2, book().positions.get(0).qty);
		assertEquals(1, book().positions.get(0).bs);
	}

	@Test
	public void anOpenBeyondTheFreeFundsIsRefused() throws InterruptedException {
		Main main = login("100001", "888888");
		View home = main.getCurrentView();
		((RadioGroup) home.findViewById(R.id.rgcenter)).getChildAt(2).performClick();
		home.findViewById(R.id.build).performClick();
		View panel = main.getCurrentView();
		// 铂金's margin is fixed: 1000 × 1 a lot, whatever the price
		type(panel, R.id.mnumber, "50");
		panel.findViewById(R.id.righttb).performClick();
		// 50 lots × 1000 gives the fixed margin of 50000.00.
		waitFor(() -> text(panel, R.id.txtview_occupy_margin0).equals("按固定值1000占用保证金：50000.00"));
		panel.findViewById(R.id.msubmit).performClick();
		assertTrue(answer().startsWith("建仓成功：铂金买入50手"));
		Thread.sleep(1000); // a second order within a second is dropped
		panel.findViewById(R.id.msubmit).performClick();
		// The second order of 50 lots is refused for funds, so the book keeps the single position.
		assertEquals("可用资金不足", answer());
		assertEquals(1, book().positions.size());
	}

	@Test
	public void marketSubmitRefusesLotsAndPointCutOutsideTheirRanges() {
		Main main = login("100001", "888888");
		main.getCurrentView().findViewById(R.id.build).performClick();
		View panel = main.getCurrentView();
		type(panel, R.id.mnumber, "101");
		panel.findViewById(R.id.msubmit).performClick();
		// 101 is above the range, so the client refuses it with a toast.
		assertEquals("建仓手数请输入范围(1~100)内的数", ShadowToast.getTextOfLatestToast());
		type(panel, R.id.mnumber, "1.5");
		panel.findViewById(R.id.msubmit).performClick();
		// "1.5" is in range but not a whole number, so it is refused too.
		assertEquals("数量必须为整数", ShadowToast.getTextOfLatestToast());
		// the point cut, once on, starts at the contract's default and must stay in its range
		type(panel, R.id.mnumber, "1");
		panel.findViewById(R.id.pointcut).performClick();
		// Turning on the point cut fills in 30.
		assertEquals("30", text(panel, R.id.cuts));
		type(panel, R.id.cuts, "501");
		panel.findViewById(R.id.msubmit).performClick();
		// 501 is above the range 0 to 500. trusts stays empty, because none of these refused
		// orders reached the server.
		assertEquals("点差请输入范围(0~500)内的整数", ShadowToast.getTextOfLatestToast());
		assertTrue(book().trusts.isEmpty());
	}

	@Test
	public void conditionalOrderWaitsForItsPriceThenOpensWithItsStops() {
		Main main = login("100001", "888888");
		main.getCurrentView().findViewById(R.id.build).performClick();
		View panel = main.getCurrentView();
		// buildright swaps the market panel (mbuild) for the conditional one (ebuild).
		panel.findViewById(R.id.buildright).performClick();
		assertEquals(View.VISIBLE, panel.findViewById(R.id.ebuild).getVisibility());
		assertEquals(View.GONE, panel.findViewById(R.id.mbuild).getVisibility());
		double sell = Double.parseDouble(DictionaryManager.metalMap.get("AG").get("sell"));
		double buy = Double.parseDouble(DictionaryManager.metalMap.get("AG").get("buy"));
		// a buy below the market waits; its stops: win at least price + 50 × 1 − spread, loss at most price − 50 − spread
		String limit = String.valueOf((int) sell - 100);
		type(panel, R.id.price, limit);
		type(panel, R.id.enumber, "3");
		panel.findViewById(R.id.stopwin).performClick();
		panel.findViewById(R.id.stoplose).performClick();
		double spread = buy - sell;
		// With a spread of 0.5, win = round(4900 + 50 − 0.5) = 4950 and loss = round(4849.5) =
		// 4850. The margin is 4900 × 0.3 = 1470.00, that is 10% of 3 lots.
		assertEquals(String.valueOf(Math.round(Double.parseDouble(limit) + 50 - spread)), text(panel, R.id.pricewintv));
		assertEquals(String.valueOf(Math.round(Double.parseDouble(limit) - 50 - spread)), text(panel, R.id.pricelosetv));
		assertEquals(String.format("比例10%%占用保证金：%.2f", Double.parseDouble(limit) * 0.3), text(panel, R.id.txtview_occupy_margin1));
		type(panel, R.id.priceloseet, String.valueOf((int) sell - 300));
		panel.findViewById(R.id.esubmit).performClick();
		assertTrue(answer().startsWith("条件委托已提交：白银买入3手，委托价" + limit));
		OrderServer.Trust trust = book().trusts.get(0);
		assertEquals(1, trust.state);
		// The delta of 1 allows for the int cast, which drops up to one unit of sell.
		assertEquals(sell - 300, trust.stopLoss, 1);

		// the market comes down past it (beyond the next move): filled at the next quotes, then the stop loss closes it
		TradeServer.COMMODITIES.get(0).price = Double.parseDouble(limit) - 50;
		panel.findViewById(R.id.righttb).performClick();
		waitFor(() -> trust.state == 2);
		assertEquals(1, book().positions.size());
		// sell − 400 is below the stop loss of sell − 300, so the next quotes close the filled
		// position and add a second order to trusts.
		TradeServer.COMMODITIES.get(0).price = sell - 400;
		String reference = text(panel, R.id.firstleft);
		panel.findViewById(R.id.righttb).performClick();
		// (the quotes' reply shown too, so that none is left for the next test)
		waitFor(() -> book().positions.isEmpty() && !text(panel, R.id.firstleft).equals(reference));
		assertEquals(3, book().trusts.get(1).type);
	}

	@Test
	public void closeFromTheDropButtonSellsTheHeldLotsAndOpensTheReverse() {
		Main main = login("100001", "888888");
		hold(5, 5000);
		View page = closePage(main);
		assertEquals("买入持仓5手，卖出持仓0手，平仓卖出", text(page, R.id.holdtext));
		// Closing a buy position shows the sell quote.
		assertEquals(DictionaryManager.metalMap.get("AG").get("sell"), text(page, R.id.mprice));
		type(page, R.id.mnumber, "3");
		page.findViewById(R.id.reversecb).performClick();
		type(page, R.id.reverse, "2");
		page.findViewById(R.id.msubmit).performClick();
		String answer = answer();
		assertTrue(answer, answer.startsWith("平仓成功：白银卖出3手") && answer.endsWith("；反手建仓2手"));
		// Closing 3 of 5 leaves 2 in the first position. The reverse opens a second position with
		// bs 2 and 2 lots.
		assertEquals(2, book().positions.get(0).qty);
		assertEquals(2, book().positions.get(1).bs);
		assertEquals(2, book().positions.get(1).qty);
		page.findViewById(R.id.back).performClick();
		// Back returns to the bottom of the view stack, which is the trade home.
		assertEquals(TradeContext.getInstance().viewStack.get(0), main.getCurrentView());

		// both queries show them, newest first
		ListView trusts = (ListView) queryPage(main, 1).findViewById(R.id.listView_trust);
		// The looper runs first so that the spinners' selection at layout comes before the query.
		ShadowLooper.idleMainLooper();
		trusts.findViewById(R.id.btn_query).performClick();
		waitFor(() -> TrustQueryFragment.getInstance().records.size() == 2);
		// Position 0 is taken by a header row, so 1 is the newest order (the reverse open) and 2
		// is the close.
		assertEquals("白银 卖 建仓", text(trusts.getAdapter().getView(1, null, trusts), R.id.display));
		assertEquals("3手 已成交", text(trusts.getAdapter().getView(2, null, trusts), R.id.rightdisplay));
		ListView deals = (ListView) queryPage(main, 0).findViewById(R.id.listView);
		ShadowLooper.idleMainLooper();
		deals.findViewById(R.id.btn_query).performClick();
		waitFor(() -> DealQueryPage.getInstance().items.size() == 2);
		// Of the two deals, position 2 is the older one, the close.
		assertEquals("白银 卖 平仓", text(deals.getAdapter().getView(2, null, deals), R.id.display));
	}

	@Test
	public void aDealReportedByTheStatusPollRefreshesTheClosePagesPositions() {
		Main main = login("100001", "888888");
		hold(5, 5000);
		View page = closePage(main);
		hold(3, 5010);
		// The position added after the page opened, together with a deal reported by the poll,
		// makes the page read 5 + 3 = 8 lots.
		TradeServer.addDeal(TradeServer.ACCOUNTS.get("100001"), 99, "AG", 3, 1, 1);
		waitFor(() -> text(page, R.id.holdtext).startsWith("买入持仓8手"));
	}

	@Test
	public void closeChecksRefuseEachBadOrderWithItsMessage() {
		Main main = login("100001", "888888");
		hold(5, 5000);
		// An account state of "F" is refused on the client, before any order is sent.
		book().state = "F";
		View page = closePage(main);
		type(page, R.id.mnumber, "1");
		page.findViewById(R.id.msubmit).performClick();
		assertEquals("您的账户状态处于非正常状态  请确认账户状态", ShadowToast.getTextOfLatestToast());

		book().state = "N";
		// This rights entry for AG makes the client refuse the sell market close. The page is
		// reopened after each change so that it reads the new book.
		book().rights.put("AG", new String[] { "1", "0" });
		page.findViewById(R.id.back).performClick();
		page = closePage(main);
		type(page, R.id.mnumber, "1");
		page.findViewById(R.id.msubmit).performClick();
		assertEquals("对不起，您没有此商品卖出市平权限", ShadowToast.getTextOfLatestToast());

		book().rights.clear();
		page.findViewById(R.id.back).performClick();
		page = closePage(main);
		type(page, R.id.mnumber, "1");
		page.findViewById(R.id.reversecb).performClick();
		type(page, R.id.reverse, "101");
		page.findViewById(R.id.msubmit).performClick();
		assertEquals("反手建仓请输入范围(1~100)内的数", ShadowToast.getTextOfLatestToast());
		page.findViewById(R.id.pointcb).performClick();
		type(page, R.id.reverse, "1");
		type(page, R.id.cuts, "501");
		page.findViewById(R.id.msubmit).performClick();
		// pointcb turns on the cuts field, and 501 is above the 0.0 to 500.0 range.
		assertEquals("成交价和报价的最大差点请输入范围(0.0~500.0)内的数", ShadowToast.getTextOfLatestToast());
		// more than held: the server refuses
		type(page, R.id.cuts, "5");
		type(page, R.id.mnumber, "6");
		// Every field is now in range, so 6 lots reach the server, which refuses them against the
		// 5 held and leaves the position unchanged.
		page.findViewById(R.id.msubmit).performClick();
		assertEquals("可平数量不足，持仓5手", answer());
		assertEquals(5, book().positions.get(0).qty);
	}

	@Test
	public void chartButtonsOpenTheOrderPanelsOfItsCommodityAndCloseConfirmsWithItsCode() {
		Main main = login("100001", "888888");
		OrderServer.Position held = hold(2, 380);
		// hold() returns the same object that sits in the book, so changing its code moves the
		// position to AU.
		held.code = "AU";
		View home = main.getCurrentView();
		((RadioGroup) home.findViewById(R.id.rgcenter)).getChildAt(1).performClick();
		home.findViewById(R.id.chart).performClick();
		View chart = main.getCurrentView();
		chart.findViewById(R.id.openposition).performClick();
		View build = main.getCurrentView();
		assertEquals("黄金", text(build, R.id.mmetal));
		build.findViewById(R.id.back).performClick();
		assertEquals(PageNavigator.CHART, PageNavigator.getInstance().getPage());

		main.getCurrentView().findViewById(R.id.closeposition).performClick();
		View before = main.getCurrentView();
		waitFor(() -> main.getCurrentView() != before);
		View page = main.getCurrentView();
		assertEquals("黄金", text(page, R.id.mmetal));
		type(page, R.id.mnumber, "2");
		// With mcb checked, the submit first asks for confirmation in an alert titled 订单信息. Its
		// positive button sends the order.
		page.findViewById(R.id.mcb).performClick();
		page.findViewById(R.id.msubmit).performClick();
		AlertDialog confirm = dialog("订单信息");
		// This path uses a plain colon after 商品. The home path in the next test uses the
		// full-width one.
		assertTrue(shadowOf(confirm).getMessage().toString().startsWith("商品:黄金[AU]\n"));
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(answer().startsWith("平仓成功：黄金卖出2手"));
		assertTrue(book().positions.isEmpty());
	}

	@Test
	public void tradeHomeCloseConfirmShowsTheCodeNotTheIndex() {
		Main main = login("100001", "888888");
		hold(2, 5000);
		View page = closePage(main);
		type(page, R.id.mnumber, "2");
		page.findViewById(R.id.mcb).performClick();
		page.findViewById(R.id.msubmit).performClick();
		assertTrue(shadowOf(dialog("订单信息")).getMessage().toString().startsWith("商品：白银[AG]\n"));
	}

	@Test
	public void dealQueryPagesTwentyAtATimeAndShowsARowsDetail() {
		Main main = login("100001", "888888");
		// Deals 1 to 25 carry 1 to 25 lots, and the last two are AU.
		for (int i = 0; i < 25; i++) {
			OrderServer.Deal d = new OrderServer.Deal();
			d.id = i + 1;
			d.code = i < 23 ? "AG" : "AU";
			d.bs = 1;
			d.oc = 1;
			d.type = 1;
			d.qty = i + 1;
			d.price = 5000;
			book().deals.add(d);
		}
		View page = queryPage(main, 0);
		ListView list = (ListView) page.findViewById(R.id.listView);
		// the spinners' first selection (at layout) comes before the user's query
		ShadowLooper.idleMainLooper();
		list.findViewById(R.id.btn_query).performClick();
		// The first query brings 20 rows with a footer. Position 1 shows 25 lots, so the newest
		// deal comes first. The tvonly footer loads the rest and goes away at 25.
		waitFor(() -> DealQueryPage.getInstance().items.size() == 20);
		assertEquals(1, list.getFooterViewsCount());
		assertEquals("25手 5000.00", text(list.getAdapter().getView(1, null, list), R.id.rightdisplay));
		list.findViewById(R.id.tvonly).performClick();
		waitFor(() -> DealQueryPage.getInstance().items.size() == 25);
		assertEquals(0, list.getFooterViewsCount());

		list.performItemClick(null, 1, 1);
		View detail = main.getCurrentView();
		ListView fields = (ListView) detail.findViewById(R.id.listView);
		// Row 1 is deal 25 (AU). Its detail has 14 fields, with the id first and the commodity
		// name second.
		assertEquals(14, fields.getAdapter().getCount());
		assertEquals("25", text(fields.getAdapter().getView(0, null, fields), R.id.rightdisplay));
		assertEquals("黄金", text(fields.getAdapter().getView(1, null, fields), R.id.rightdisplay));
		detail.findViewById(R.id.back).performClick();
		assertEquals(page, main.getCurrentView());
		page.findViewById(R.id.back).performClick();
		assertEquals(PageNavigator.QUERIES, PageNavigator.getInstance().getPage());
	}

	@Test
	public void orderQueryFiltersByStateAndShowsARowsDetail() {
		Main main = login("100001", "888888");
		hold(2, 5000);
		OrderServer.Trust waiting = new OrderServer.Trust();
		waiting.id = 7;
		waiting.code = "AU";
		waiting.bs = 2;
		waiting.qty = 4;
		waiting.type = 2;
		waiting.state = 1;
		waiting.oc = 1;
		waiting.price = 400;
		book().trusts.add(waiting);
		View page = queryPage(main, 1);
		ListView list = (ListView) page.findViewById(R.id.listView_trust);
		((Spinner) list.findViewById(R.id.spinner_state)).setSelection(1);
		list.findViewById(R.id.btn_query).performClick();
		waitFor(() -> TrustQueryFragment.getInstance().records.size() == 1);
		list.performItemClick(null, 1, 1);
		ListView fields = (ListView) main.getCurrentView().findViewById(R.id.listView);
		assertEquals(15, fields.getAdapter().getCount());
		assertEquals("7", text(fields.getAdapter().getView(0, null, fields), R.id.rightdisplay));
		assertEquals("未成交", text(fields.getAdapter().getView(9, null, fields), R.id.rightdisplay));
		assertEquals("条件", text(fields.getAdapter().getView(10, null, fields), R.id.rightdisplay));
	}
}
