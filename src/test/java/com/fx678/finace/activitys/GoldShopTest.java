/*
 * Follows the gold button from the home screen to the list of shops, picks one and checks that
 * shop's title and price rows, with stub servers started once for the whole class.
 */
package com.fx678.finace.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.yb.PriceListsTest;
import com.fx678.huanrong.finace.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class GoldShopTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServer.start();
	}

	@AfterClass
	public static void stopServers() {
		StubServer.stop();
	}

	@Test
	public void goldButtonListsTheShopsAndAShopsPrices() throws Exception {
		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		home.findViewById(R.id.btn_08).performClick();
		GoldPriceSelectA select = Robolectric.buildActivity(GoldPriceSelectA.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView shops = (ListView) select.findViewById(R.id.listview);
		// Waits for the three shops the stub serves.
		PriceListsTest.waitFor(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 3);
		// Position 1, the second row, must open its shop with selectedid "2".
		shops.performItemClick(null, 1, 1);
		Intent open = shadowOf(select).getNextStartedActivity();
		assertEquals("2", open.getStringExtra("selectedid"));

		GoldShopA shop = Robolectric.buildActivity(GoldShopA.class, open).setup().get();
		assertEquals("东方金行", ((TextView) shop.findViewById(R.id.title)).getText().toString());
		ListView prices = (ListView) shop.findViewById(R.id.listview);
		PriceListsTest.waitFor(() -> prices.getAdapter() != null && prices.getAdapter().getCount() == 3);
		// The first row is built from the adapter directly, not taken from the list's laid-out
		// children.
		View row = prices.getAdapter().getView(0, null, prices);
		assertEquals("足金饰品", ((TextView) row.findViewById(R.id.gname)).getText().toString());
		// Only a lower bound is checked on the first row's price.
		assertTrue(Double.parseDouble(((TextView) row.findViewById(R.id.gprice)).getText().toString()) > 58);
	}
}
