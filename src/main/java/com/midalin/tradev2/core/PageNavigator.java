/*
 * Builds a page's view on demand from its number and puts it into Main, keeping a saved trail so
 * sub-pages can go back. Numbers under 100 are top-level pages and reset the trail; opening a page
 * of 100 or more forward first saves the current page and view. Going to page 0 backwards pops the
 * newest saved pair and shows that view again without rebuilding it, so backing out of a chain of
 * sub-pages walks it in reverse before reaching home. Replies open pages through handleResult, or,
 * for the funds pages, through FundsDataCenter calling showPage directly.
 */
package com.midalin.tradev2.core;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.MenuItemAdapter;
import com.midalin.tradev2.control.funds.FundsDataCenter;
import com.midalin.tradev2.control.report.ReportMenu;
import com.midalin.tradev2.entity.NoticeDetail;
import com.midalin.tradev2.control.publicnotice.NoticeManager;
import com.midalin.tradev2.control.publicnotice.PublicNoticeController;
import com.midalin.tradev2.trade.TradeContext;
import com.midalin.tradev2.ui.CurrentStateView;
import com.midalin.tradev2.ui.capital.CapitalFlowPage;
import com.midalin.tradev2.ui.capital.CapitalStatePage;
import com.midalin.tradev2.ui.capital.CloseRecordPage;
import com.midalin.tradev2.ui.capital.DealRecordPage;
import com.midalin.tradev2.ui.capital.HoldQueryPage;
import com.midalin.tradev2.ui.capital.InterestQueryPage;
import com.midalin.tradev2.ui.dealquery.DealQueryPage;
import com.midalin.tradev2.ui.dealquery.TrustQueryFragment;
import com.midalin.tradev2.ui.funds.BankRemainderPanel;
import com.midalin.tradev2.ui.funds.FundsRecordPanel;
import com.midalin.tradev2.ui.funds.MarketCapitalPanel;

import java.util.ArrayList;

/**
 * Shows the trade module's pages in Main by page number (forward, or back towards page 0, the
 * trade home). switchTo, navigateTo and switchPage are the same call under the names the pages
 * use.
 */
public class PageNavigator {

	public static final int HOME = 0;
	public static final int STATE = 1;
	public static final int REPORTS = 2;
	public static final int NOTICES = 3;
	public static final int QUERIES = 4;
	public static final int CHART = 9;
	public static final int NOTICE_DETAIL = 102;
	/** The reports (the menu's order) and their details. */
	public static final int DEALS = 201, DEAL_DETAIL = 202, CLOSES = 203, CLOSE_DETAIL = 204, HOLDS = 205, HOLD_DETAIL = 206,
			FLOW = 207, FLOW_DETAIL = 208, STATE_FORM = 209, INTEREST = 210, STATE_DETAIL = 211, INTEREST_DETAIL = 212;
	/** The order queries, from the query menu: the deals and the orders (委托). */
	public static final int DEAL_QUERY = 601, TRUST_QUERY = 602;
	/** The funds pages, from the query menu. */
	public static final int BANK_BALANCE = 501, FUNDS_RECORDS = 502, FUNDS_DETAIL = 503, MARKET_CAPITAL = 504;

	private static PageNavigator instance;
	/**
	 * The page last shown; it is what gets saved into history when a sub-page opens forward.
	 */
	private int page;
	/** The pages that sub-pages (100 and up) were opened from, with their views: page 0 backwards returns to the last. */
	private final ArrayList<Object[]> history = new ArrayList<Object[]>();

	public static PageNavigator getInstance() {
		if (instance == null) {
			instance = new PageNavigator();
		}
		return instance;
	}

	public int getPage() {
		return page;
	}

	public void showPage(int page, boolean forward) {
		// Only a backward call to HOME reads history; a backward call to any other page builds
		// that page fresh.
		if (page == HOME && !forward && !history.isEmpty()) {
			Object[] last = history.remove(history.size() - 1);
			this.page = (Integer) last[0];
			Main.getInstance().closeInput();
			Main.getInstance().setView((View) last[1], this.page);
			return;
		}
		// An unknown number makes createPage return null, and the call then does nothing: page,
		// history and the shown view all stay.
		View view = createPage(page);
		if (view == null) {
			return;
		}
		// Example: from QUERIES (4) forward to DEAL_QUERY (601) saves {4, menu view}; showPage(0,
		// false) then brings back page 4 with that same menu view. Any later move to a page under
		// 100 drops every saved pair.
		if (page < 100) {
			history.clear();
		} else if (forward && Main.getInstance().getCurrentView() != null) {
			history.add(new Object[] { this.page, Main.getInstance().getCurrentView() });
		}
		this.page = page;
		Main.getInstance().closeInput();
		Main.getInstance().setView(view, page);
	}

	public void switchTo(int page, boolean forward) {
		showPage(page, forward);
	}

	public void navigateTo(int page, boolean forward) {
		showPage(page, forward);
	}

	public void switchPage(int page, boolean forward) {
		showPage(page, forward);
	}

	/** A reply that opens a page: the notice detail (102). */
	public void handleResult(int tag, boolean ok) {
		// The tag is used as the page number, so only a tag createPage knows, such as 102 for
		// NOTICE_DETAIL, opens anything; a failed reply leaves the current page.
		if (ok) {
			showPage(tag, true);
		}
	}

	private View createPage(int page) {
		switch (page) {
		case HOME:
			// Until TradeContext has a view on its stack, home shows a plain loading text, rebuilt
			// on each visit to page 0 that has no saved history.
			if (TradeContext.getInstance().viewStack.isEmpty()) {
				TextView wait = new TextView(Main.getInstance());
				wait.setText("正在加载交易数据...");
				return wait;
			}
			return TradeContext.getInstance().currentView();
		case STATE:
			return CurrentStateView.getInstance().createView();
		case REPORTS:
			return ReportMenu.getInstance().createView();
		case NOTICES:
			return PublicNoticeController.getInstance().createContentView();
		case CHART:
			return Main.getInstance().createChart();
		case NOTICE_DETAIL:
			// An HTML content ("1") shows in the detail's WebView.
			if ("1".equals(ConfigFlags.contentFormat)) {
				// Both branches read NoticeManager's detailRow, so it must already hold the notice
				// before page 102 is shown.
				return PublicNoticeController.getInstance().buildDetailView(new NoticeDetail(NoticeManager.getInstance().detailRow));
			}
			return PublicNoticeController.getInstance().buildDetailViewFromList(NoticeManager.getInstance().detailRow);
		case QUERIES:
			return queryMenu();
		case DEALS:
			return DealRecordPage.getInstance().createMainView();
		case DEAL_DETAIL:
			return DealRecordPage.getInstance().createDetailView();
		case CLOSES:
			return CloseRecordPage.getInstance().createMainView();
		case CLOSE_DETAIL:
			return CloseRecordPage.getInstance().createDetailView();
		case HOLDS:
			return HoldQueryPage.getInstance().createQueryView();
		case HOLD_DETAIL:
			return HoldQueryPage.getInstance().createDetailView();
		case FLOW:
			return CapitalFlowPage.getInstance().buildListView();
		case FLOW_DETAIL:
			return CapitalFlowPage.getInstance().buildDetailView();
		case STATE_FORM:
			return CapitalStatePage.getInstance().buildListView();
		case STATE_DETAIL:
			return CapitalStatePage.getInstance().buildDetailView();
		case INTEREST:
			return InterestQueryPage.getInstance().createQueryView();
		case INTEREST_DETAIL:
			return InterestQueryPage.getInstance().createDetailView();
		case BANK_BALANCE:
			return BankRemainderPanel.getInstance().createView();
		case FUNDS_RECORDS:
			return FundsRecordPanel.getInstance().createView();
		case FUNDS_DETAIL:
			return FundsRecordPanel.getInstance().showDetail();
		case MARKET_CAPITAL:
			return MarketCapitalPanel.getInstance().createView();
		case DEAL_QUERY:
			return DealQueryPage.getInstance().createQueryView();
		case TRUST_QUERY:
			return TrustQueryFragment.getInstance().createQueryView();
		default:
			return null;
		}
	}

	/** The query menu: the order queries, then the bank balance, the fund records and the market capital. */
	private View queryMenu() {
		ListView list = new ListView(Main.getInstance());
		// The labels come from the midalin_v2_query array; the positions checked below must stay
		// in its order.
		list.setAdapter(new MenuItemAdapter(Main.getInstance(), Main.getInstance().getResources().getStringArray(R.array.midalin_v2_query)));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					showPage(DEAL_QUERY, true);
				} else if (position == 1) {
					showPage(TRUST_QUERY, true);
				} else if (position == 2) {
					// Bank balance and market capital open no page here: each sends a request, and
					// FundsDataCenter shows page 501 or 504 only after a successful reply.
					FundsDataCenter.getInstance().requestBanks();
				} else if (position == 3) {
					// Fund records open at once, with no request sent from here; a position past 4
					// does nothing.
					showPage(FUNDS_RECORDS, true);
				} else if (position == 4) {
					FundsDataCenter.getInstance().requestMarketCapital();
				}
			}
		});
		return list;
	}
}
