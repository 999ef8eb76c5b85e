/*
 * Robolectric tests of the flash news list, run against a local stub server. The list must show
 * newest first both in the main screen's live tab and in the standalone LiveA page. It must grow
 * by countdown polls for newer items and by footer taps for older ones, with no gap or repeat, and
 * pull-to-refresh must reload the newest page. Without a network it shows a toast and stays empty.
 * Each test starts the stub server first, and afterwards opened screens are paused before the
 * server stops.
 */
package com.fx678.finace.a1024.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.fx678.finace.a1024.ui.A1024MarketNewspaperFA;
import com.fx678.finace.activitys.LiveA;
import com.fx678.finace.activitys.MainA;
import com.fx678.finace.activitys.Tab_HomeA;
import com.fx678.finace.activitys.ZhiBoFragment;
import com.fx678.finace.yb.PriceListsTest;
import com.fx678.huanrong.finace.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class FlashTest {

	@Before
	public void startServer() throws Exception {
		StubServer.start();
	}

	/** Pauses the screens the test opened, whose countdowns would otherwise tick on into later tests. */
	@After
	public void stopServer() {
		new PriceListsTest().pauseOpened();
		StubServer.stop();
	}

	// Finds the flash fragment in any host by its container id.
	private static A1024MarketNewspaperF flash(AppCompatActivity host) {
		return (A1024MarketNewspaperF) host.getSupportFragmentManager().findFragmentById(R.id.a1024_container);
	}

	/** Lets the requests answer until the list holds at least rows items. */
	private static A1024MarketNewspaperF waitForRows(AppCompatActivity host, int rows) throws Exception {
		A1024MarketNewspaperF flash = flash(host);
		// Polls up to 400 times, 20 ms apart (about 8 s), running main-looper tasks so the stub's
		// answers reach the list; the assertion fails if the count is never reached.
		for (int i = 0; i < 400 && flash.newsList.size() < rows; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(flash.newsList.size() >= rows);
		return flash;
	}

	// The row's view is built through the adapter, so the title is read as the screen would show
	// it.
	private static String title(A1024MarketNewspaperF flash, int row) {
		ListView list = (ListView) flash.getView().findViewById(R.id.newslistview);
		return ((android.widget.TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.tv_title))
				.getText().toString();
	}

	private static int id(A1024MarketNewspaperF flash, int row) {
		return Integer.parseInt(flash.newsList.get(row).getId());
	}

	@Test
	public void liveTabAndLiveAShowTheNewestFlashItems() throws Exception {
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		MainA.showLiveTab();
		ZhiBoFragment tab = (ZhiBoFragment) main.getLocalActivityManager().getActivity("M_TAB_LIVE");
		A1024MarketNewspaperF flash = waitForRows(tab, 20);
		// The stub titles each item with its id, so the first row's title must name the first
		// item's id. The next check requires newest first, that is, larger ids on top.
		assertEquals("快讯第" + id(flash, 0) + "条", title(flash, 0));
		assertTrue(id(flash, 0) > id(flash, 19));
		// Inside the tab there is no up arrow; the standalone page below must show one.
		assertEquals(0, tab.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
		MainA.showHomeTab(); // leaving the live tab pauses its countdown

		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		home.findViewById(R.id.btn_03).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		// The live page is opened from the intent the home screen's button started.
		LiveA live = PriceListsTest.open(LiveA.class, intent);
		assertEquals("快讯第" + id(waitForRows(live, 20), 0) + "条", title(flash(live), 0));
		assertNotEquals(0, live.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void countdownAddsANewerItemAndTheFooterOlderOnes() throws Exception {
		A1024MarketNewspaperFA host = PriceListsTest.open(A1024MarketNewspaperFA.class, null);
		A1024MarketNewspaperF flash = waitForRows(host, 20);
		int newest = id(flash, 0);
		// The countdown lowers "timeback" once a tick and polls for newer items when it reaches 1.
		flash.countdownPrefs.edit().putInt("timeback", 2).commit();
		waitForRows(host, 21);
		assertTrue(id(flash, 0) > newest);
		// Once the poll has gone out, the countdown is back at 20.
		assertEquals(20, flash.countdownPrefs.getInt("timeback", 0));

		ListView list = (ListView) flash.getView().findViewById(R.id.newslistview);
		// tapped twice before the older page comes
		list.performItemClick(null, 21, 21);
		list.performItemClick(null, 21, 21);
		// Position 21 is the footer below 21 rows; the double tap must still add a single older
		// page, which the contiguity check below would catch if repeated.
		waitForRows(host, 41);
		// With 41 rows the footer now sits at position 41.
		list.performItemClick(null, 41, 41);
		waitForRows(host, 42);
		// Ticks that come while a poll is out send no second poll.
		flash.countdownPrefs.edit().putInt("timeback", 1).commit();
		// The sleep lets ticks arrive while a poll is still out, then the looper is drained so
		// every answer lands.
		Thread.sleep(2100);
		for (int i = 0; i < 50; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		// Newer items went in front and each footer load continued below the last one: no gap, no repeat.
		for (int row = 1; row < flash.newsList.size(); row++) {
			assertEquals(id(flash, row - 1) - 1, id(flash, row));
		}

		// Pull to refresh reloads the newest page in place of the list.
		flash.onRefresh();
		// Waits up to about 4 s (200 × 20 ms) for the list to be replaced by exactly one page of
		// 20.
		for (int i = 0; i < 200 && flash.newsList.size() != 20; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(20, flash.newsList.size());
		assertTrue(id(flash, 0) > newest);
	}

	@Test
	public void withoutNetworkTheFlashSaysItCannotGoLive() {
		ConnectivityManager manager = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The network is removed before the page opens, so its first load finds no connection.
		shadowOf(manager).setActiveNetworkInfo(null);
		A1024MarketNewspaperFA host = PriceListsTest.open(A1024MarketNewspaperFA.class, null);
		ShadowLooper.idleMainLooper();
		assertEquals("(｡•ˇ‸ˇ•｡) 您的网络比较差,无法直播实时资讯", ShadowToast.getTextOfLatestToast());
		// The refresh spinner must be stopped and no rows loaded.
		assertFalse(flash(host).swipeRefresh.isRefreshing());
		assertEquals(0, flash(host).newsList.size());
	}
}
