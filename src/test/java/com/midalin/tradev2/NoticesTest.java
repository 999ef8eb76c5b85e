/*
 * Drives the public notices page: today's notice and its detail, the valid and expired tabs with
 * date and title filters, and paging by twenty. Each query goes through query, which clears the
 * notice manager's list first and waits for a new one, since that list is shared between the page
 * and the test. Rows and fields are read from the wrapped list adapter through TradePages. The
 * last test adds 21 notices to the stub server's list before logging in.
 */
package com.midalin.tradev2;

import static com.midalin.tradev2.TradePages.daysAgo;
import static com.midalin.tradev2.TradePages.field;
import static com.midalin.tradev2.TradePages.list;
import static com.midalin.tradev2.TradePages.pickDate;
import static com.midalin.tradev2.TradePages.rows;
import static com.midalin.tradev2.TradePages.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midalin.tradev2.control.publicnotice.NoticeManager;

import org.junit.Test;

import stubs.TradeReports;

/** The public notices: valid and expired, by date and title, 20 a page, a notice's detail and its read mark. */
public class NoticesTest extends TradeTestBase {

	static View openNotices(Main main) {
		main.findViewById(R.id.menu_notice).performClick();
		return main.getCurrentView();
	}

	static void query(View notices) {
		// Clearing the shared list first is what lets the wait below tell a fresh answer from an
		// earlier one.
		NoticeManager.getInstance().noticeList = null;
		notices.findViewById(R.id.btn_query).performClick();
		waitFor(() -> NoticeManager.getInstance().noticeList != null);
	}

	@Test
	public void todaysNoticeOpensWithItsTitleAndTextAndIsThenShownRead() {
		Main main = login("100001", "888888");
		View notices = openNotices(main);
		query(notices);
		assertEquals(1, rows(notices).getCount());
		// The fourth field of the row is the company that published the notice.
		assertEquals("交易所", field(notices, 0, 3));

		// Positions count the list's header, so only the click at 1 lands on the notice and
		// changes the page.
		list(notices).performItemClick(null, 0, 0);
		list(notices).performItemClick(null, 1, 1);
		waitFor(() -> main.getCurrentView() != notices);
		View detail = main.getCurrentView();
		assertEquals("开市通知", text(detail, R.id.title));
		assertEquals("今日正常开市。\n交易时间不变。", text(detail, R.id.etContent));
		assertEquals("交易所", text(detail, R.id.tvCompany));

		detail.findViewById(R.id.back).performClick();
		assertTrue(main.getCurrentView() == notices);
		ViewGroup row = (ViewGroup) rows(notices).getView(0, null, list(notices));
		// Back on the list, the notice just opened is drawn in grey as read.
		assertEquals(0xFF888888, ((TextView) row.getChildAt(0)).getCurrentTextColor());
	}

	@Test
	public void expiredTabAndTitleFilterChooseTheNotices() {
		Main main = login("100001", "888888");
		View notices = openNotices(main);
		// The right tab is the expired notices; it shows its own start-date row.
		notices.findViewById(R.id.buildright).performClick();
		assertEquals(View.VISIBLE, notices.findViewById(R.id.ll_lose).getVisibility());
		pickDate(notices, R.id.image1, daysAgo(25));
		pickDate(notices, R.id.image_lose_start, daysAgo(2));
		query(notices);
		assertEquals(1, rows(notices).getCount());
		assertEquals("N3", field(notices, 0, 0));

		// Switching back to the valid tab empties the list until the next query.
		notices.findViewById(R.id.buildleft).performClick();
		assertEquals(0, rows(notices).getCount());
		pickDate(notices, R.id.image1, daysAgo(25));
		((EditText) notices.findViewById(R.id.ettitle)).setText("保证金");
		query(notices);
		assertEquals(1, rows(notices).getCount());
		assertEquals("N2", field(notices, 0, 0));
		// A tab switch brings the dates back to today in the query too, not only on the buttons.
		pickDate(notices, R.id.image2, daysAgo(1));
		notices.findViewById(R.id.buildright).performClick();
		notices.findViewById(R.id.buildleft).performClick();
		query(notices);
		assertEquals("N1", field(notices, 0, 0));
	}

	@Test
	public void twentyAPageThenLoadMore() {
		// 21 added notices, all valid from a second ago to a day ahead, together with the stub's
		// own valid notice make 22.
		for (int i = 0; i < 21; i++) {
			TradeReports.NOTICES.add(new TradeReports.Notice("M" + i, "1", "有效", "会员", "通知" + i, "内容", System.currentTimeMillis() - 1000,
					System.currentTimeMillis() + 86400000));
		}
		Main main = login("100001", "888888");
		View notices = openNotices(main);
		query(notices);
		// The first query fills only 20 rows; loading more brings in the last two and removes the
		// footer.
		assertEquals(20, rows(notices).getCount());
		notices.findViewById(R.id.tvonly).performClick();
		waitFor(() -> rows(notices).getCount() == 22);
		assertEquals(0, list(notices).getFooterViewsCount());
	}
}
