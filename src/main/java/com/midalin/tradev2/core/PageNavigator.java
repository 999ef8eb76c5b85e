package com.midalin.tradev2.core;

import android.view.View;
import android.widget.TextView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.report.ReportMenu;
import com.midalin.tradev2.control.publicnotice.NoticeManager;
import com.midalin.tradev2.control.publicnotice.PublicNoticeController;
import com.midalin.tradev2.trade.TradeContext;
import com.midalin.tradev2.ui.CurrentStateView;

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

	private static PageNavigator instance;
	private int page;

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
		View view = createPage(page);
		if (view == null) {
			return;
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
		if (ok) {
			showPage(tag, true);
		}
	}

	private View createPage(int page) {
		switch (page) {
		case HOME:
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
			return PublicNoticeController.getInstance().buildDetailViewFromList(NoticeManager.getInstance().detailRow);
		default:
			// TODO: issue 12 orders and issue 13 reports: the query (4), report (201-210) and funds pages
			return null;
		}
	}
}
