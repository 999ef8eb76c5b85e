/*
 * Tests the quote list SingleHQActivity and the detail YBPriceFA against StubServer. A market
 * button lists its quotes and toasts a failure when the server is down, and the list keeps
 * updating until paused. The detail shows the tapped row with a live quote time and two tabs, and
 * adding to the custom list rejects duplicates and stops at ten codes. Screens built through open
 * go into the static OPENED list, and pauseOpened pauses them after each test so their updates
 * stop before later tests. PriceBoardTest shares OPENED and waitFor.
 */
package com.fx678.finace.yb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.activitys.SingleHQActivity;
import com.fx678.finace.activitys.Tab_HomeA_H;
import com.fx678.finace.data.PriceData;
import com.fx678.finace.yb.bean.PriceListItem;
import com.fx678.finace.yb.db.CustomCodeStore;
import com.fx678.finace.yb.ui.YBPriceFA;
import com.fx678.huanrong.finace.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;
import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class })
public class PriceListsTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServer.start();
	}

	// Static and shared with PriceBoardTest; emptied after every test.
	static final List<ActivityController<?>> OPENED = new ArrayList<ActivityController<?>>();

	/** Sets up a screen whose live quotes the test's end pauses. */
	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create through resume, so the screen's quotes are already live when it is
		// returned.
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		OPENED.add(controller);
		return controller.get();
	}

	/** Pauses the screens the test left running, so no quote reaches a later test. */
	@After
	public void pauseOpened() {
		for (ActivityController<?> controller : OPENED) {
			// Screens already finishing are skipped; only the others are paused.
			if (!controller.get().isFinishing()) {
				controller.pause();
			}
		}
		OPENED.clear();
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 100 tries of 50 ms, idling the main looper each time; the closing assert makes a timeout
		// fail.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void marketButtonListsThatMarketsQuotes() throws Exception {
		Tab_HomeA_H home = Robolectric.buildActivity(Tab_HomeA_H.class).setup().get();
		home.findViewById(R.id.btn_02).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		SingleHQActivity quotes = open(SingleHQActivity.class, open);
		ListView names = (ListView) quotes.findViewById(R.id.priceNameListView);
		// The market lists three rows.
		waitFor(() -> names.getAdapter().getCount() == 3);
		assertEquals("黄金9999", ((TextView) names.getAdapter().getView(0, null, names).findViewById(R.id.pricename)).getText().toString());
		// With the quote server down the list says that it could not load.
		StubServer.stop();
		try {
			open(SingleHQActivity.class, open);
			waitFor(() -> "行情加载失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			StubServer.start();
		}
	}

	@Test
	public void quoteListStaysLiveUntilPaused() throws Exception {
		Intent open = new Intent().putExtra("_key", "TJPME").putExtra("_name", "津贵所");
		// Built directly rather than through open, because this test pauses it itself.
		ActivityController<SingleHQActivity> controller = Robolectric.buildActivity(SingleHQActivity.class, open).setup();
		ListView prices = (ListView) controller.get().findViewById(R.id.priceListView);
		waitFor(() -> prices.getAdapter().getCount() == 3);
		// The test keeps this PriceData and reads it again later, so it depends on updates being
		// written into the same object.
		PriceData first = (PriceData) prices.getAdapter().getItem(0);
		String loaded = first.getPrice_quotetime();
		// A new quote time with the update flag set shows that a live update reached the row.
		waitFor(() -> !loaded.equals(first.getPrice_quotetime()) && first.isUdp_flag());
		controller.pause();
		String paused = first.getPrice_quotetime();
		// After the pause, 25 × 100 ms of idling, about 2.5 seconds, must leave the quote time
		// unchanged.
		for (int i = 0; i < 25; i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(paused, first.getPrice_quotetime());
	}

	/** Opens the detail of the market's first row, as a tap on its name does. */
	static YBPriceFA openDetail(String key, int row) throws Exception {
		// row counts from 0; the wait needs more than row rows before tapping that row's
		// columnhead.
		Intent open = new Intent().putExtra("_key", key).putExtra("_name", key);
		SingleHQActivity quotes = open(SingleHQActivity.class, open);
		ListView names = (ListView) quotes.findViewById(R.id.priceNameListView);
		waitFor(() -> names.getAdapter().getCount() > row);
		names.getAdapter().getView(row, null, names).findViewById(R.id.columnhead).performClick();
		return open(YBPriceFA.class, shadowOf(quotes).getNextStartedActivity());
	}

	static String text(YBPriceFA detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsTheRowLiveWithItsChartTab() throws Exception {
		YBPriceFA detail = openDetail("SGE", 1);
		assertEquals("黄金T+D", text(detail, R.id.title));
		String opened = text(detail, R.id.quotetime);
		// The opened time must be yyyy-MM-dd HH:mm:ss, and it must then change, which shows the
		// detail is live.
		assertTrue(opened.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		waitFor(() -> !opened.equals(text(detail, R.id.quotetime)));
		TabHost tabs = (TabHost) detail.findViewById(android.R.id.tabhost);
		assertEquals(2, tabs.getTabWidget().getTabCount());
		// Selecting the second of the two tabs must show the tab_trend view.
		tabs.setCurrentTab(1);
		assertEquals(R.id.tab_trend, tabs.getCurrentView().getId());
	}

	@Test
	public void addingToTheCustomListChecksDuplicatesAndTheLimit() throws Exception {
		YBPriceFA detail = openDetail("TJPME", 1);
		// The first add confirms it and the second reports a duplicate; getCodes then returns the
		// single entry as key and code joined by a pipe.
		detail.findViewById(R.id.addcustom).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("已添加到我的自选中。", ShadowToast.getTextOfLatestToast());
		detail.findViewById(R.id.addcustom).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("我的自选中已有此项。", ShadowToast.getTextOfLatestToast());
		CustomCodeStore store = new CustomCodeStore(detail);
		assertEquals("TJPME|TJAU", store.getCodes());
		// Nine more codes bring the store to ten, so adding row 0 of TJPME is refused with the
		// limit toast and the count stays at 10.
		for (int i = 0; i < 9; i++) {
			PriceListItem item = new PriceListItem();
			item.setKey("SGE");
			item.setCode("C" + i);
			store.insert(item);
		}
		store.close();
		YBPriceFA other = openDetail("TJPME", 0);
		other.findViewById(R.id.addcustom).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("最多10条自选", ShadowToast.getTextOfLatestToast());
		store = new CustomCodeStore(detail);
		assertEquals(10, store.count());
		store.close();
	}
}
