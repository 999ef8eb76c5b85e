/*
 * Drives the funds pages opened from the query menu: bank balance, fund records with their detail
 * page and date checks, and market capital. Each test logs in, opens a page through openQuery by
 * its menu position, then clicks buttons and reads texts, toasts and adapters. Expected amounts
 * come from the order server's starting funds and from the book of deals and positions that
 * trading builds. Pages load in the background, so the tests wait on the current view or on a
 * replaced adapter before reading.
 */
package com.midalin.tradev2;

import static com.midalin.tradev2.ReportsTest.book;
import static com.midalin.tradev2.TradePages.daysAgo;
import static com.midalin.tradev2.TradePages.field;
import static com.midalin.tradev2.TradePages.list;
import static com.midalin.tradev2.TradePages.money;
import static com.midalin.tradev2.TradePages.pickDate;
import static com.midalin.tradev2.TradePages.rows;
import static com.midalin.tradev2.TradePages.text;
import static com.midalin.tradev2.ReportsTest.trade;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.OrderServer;

/** The funds pages, from the query menu. */
public class FundsTest extends TradeTestBase {

	/**
	 * Clicks the query menu, clicks the list item at the given position, and waits for the page to
	 * replace the menu; idling the main looper lets the new page finish its posted setup before it
	 * is returned.
	 */
	static View openQuery(Main main, int position) {
		main.findViewById(R.id.menu_query).performClick();
		View menu = main.getCurrentView();
		((ListView) menu).performItemClick(null, position, position);
		waitFor(() -> main.getCurrentView() != menu);
		ShadowLooper.idleMainLooper();
		return main.getCurrentView();
	}

	@Test
	public void bankBalanceAsksTheChosenBankWithItsPassword() {
		Main main = login("100001", "888888");
		View bank = openQuery(main, 2);
		Spinner banks = (Spinner) bank.findViewById(R.id.spinner_remain);
		// The spinner lists two banks; the first asks for a password, the second has no balance
		// query.
		assertEquals(2, banks.getCount());
		assertEquals("银行密码:", text(bank, R.id.tv_changepwdAtrr));

		((EditText) bank.findViewById(R.id.etremain)).setText("000000");
		bank.findViewById(R.id.btnQuery).performClick();
		// A wrong bank password only raises a toast and leaves the balance hidden.
		waitFor(() -> "银行密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, bank.findViewById(R.id.tv_Remain).getVisibility());

		((EditText) bank.findViewById(R.id.etremain)).setText("123456");
		bank.findViewById(R.id.btnQuery).performClick();
		waitFor(() -> bank.findViewById(R.id.tv_Remain).getVisibility() == View.VISIBLE);
		assertEquals("50000.00", text(bank, R.id.tv_Remain));

		// Choosing the second bank disables the password field, shows the reason as its hint and
		// hides the time row.
		banks.setSelection(1);
		ShadowLooper.idleMainLooper();
		assertFalse(bank.findViewById(R.id.etremain).isEnabled());
		assertEquals("此银行不支持余额查询", ((EditText) bank.findViewById(R.id.etremain)).getHint().toString());
		assertEquals(View.GONE, bank.findViewById(R.id.lltime).getVisibility());
	}

	@Test
	public void fundRecordsListTheMoneyPaidInWithTotalsAndDetail() {
		Main main = login("100001", "888888");
		View records = openQuery(main, 3);
		// A query sets a new adapter, so comparing against the old one tells when the result has
		// arrived.
		ListAdapter before = list(records).getAdapter();
		records.findViewById(R.id.btnQurey).performClick();
		waitFor(() -> list(records).getAdapter() != before);
		assertEquals(1, rows(records).getCount());
		// The only row is the starting deposit; its fourth field reads as money paid in.
		assertEquals("入金", field(records, 0, 3));
		assertEquals("成功入金合计: " + money(OrderServer.START_FUNDS), text(records, R.id.tv_tottle2));
		assertEquals("成功出金合计: 0.00", text(records, R.id.tv_tottle1));

		// Positions count the list's header, so position 1 is the first record.
		list(records).performItemClick(null, 1, 1);
		View detail = main.getCurrentView();
		ListAdapter fields = list(detail).getAdapter();
		assertEquals(6, fields.getCount());
		// The detail lists six fields, with the amount fourth.
		assertEquals(money(OrderServer.START_FUNDS), fields.getItem(3));
		detail.findViewById(R.id.back).performClick();
		// Back must return the very same records page, not a rebuilt one.
		assertTrue(main.getCurrentView() == records);
	}

	@Test
	public void fundRecordRangesOverAMonthOrBackwardsAreRefused() {
		Main main = login("100001", "888888");
		View records = openQuery(main, 3);
		// A start 40 days back with today as the end is over a month and is refused before any
		// request.
		pickDate(records, R.id.image1, daysAgo(40));
		records.findViewById(R.id.btnQurey).performClick();
		assertEquals("查询日期间隔不能大于一个月", ShadowToast.getTextOfLatestToast());
		// An end of 41 days back now falls before the start of 40 days back, so the range is
		// backwards.
		pickDate(records, R.id.image2, daysAgo(41));
		records.findViewById(R.id.btnQurey).performClick();
		assertEquals("开始时间不得晚于结束时间", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void marketCapitalShowsTheAccountAfterTrading() {
		Main main = login("100001", "888888");
		// Buys 2 lots of AG to open a position, so margin and fee are not zero.
		trade("AG", 1, 2, true);
		View market = openQuery(main, 4);
		ListAdapter values = ((ListView) market.findViewById(R.id.listView1)).getAdapter();
		// The page lists eight values: the margin third and the fee of the first deal sixth.
		assertEquals(8, values.getCount());
		OrderServer.Position held = book().positions.get(0);
		assertEquals(money(held.margin), values.getItem(2));
		assertEquals(money(book().deals.get(0).fee), values.getItem(5));
	}
}
