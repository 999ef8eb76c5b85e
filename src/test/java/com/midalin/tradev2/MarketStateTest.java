/*
 * Checks the market state page: it shows the status the trade server reports and a time in
 * year-month-day hour:minute:second form. After opening the page from the menu bar, the test
 * changes the server's status and polls until the page shows it. The back button must then return
 * to the trade home page, the page navigator's home and the trade context's current view agreeing
 * with the main screen.
 */
package com.midalin.tradev2;

import static com.midalin.tradev2.TradePages.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.trade.TradeContext;

import org.junit.Test;

import stubs.TradeServer;

public class MarketStateTest extends TradeTestBase {

	@Test
	public void statePageFollowsTheServerAndBackReturnsToTheTradeHome() {
		Main main = login("100001", "888888");
		main.findViewById(R.id.menu_state).performClick();
		View state = main.getCurrentView();
		// Set after the page is open, so the page must pick the change up from the server rather
		// than show what it had at start.
		TradeServer.marketStatus = 3;
		waitFor(() -> "休市中".equals(text(state, R.id.tv_state)) && text(state, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

		state.findViewById(R.id.back).performClick();
		assertEquals(PageNavigator.HOME, PageNavigator.getInstance().getPage());
		assertEquals(TradeContext.getInstance().currentView(), main.getCurrentView());
	}
}
