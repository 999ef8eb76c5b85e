package com.fx678.finace.yb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.activitys.SingleHQActivity;
import com.fx678.finace.activitys.Tab_HomeA_H;
import com.fx678.huanrong.finace.R;

import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PriceListsTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServer.start();
	}

	/** Runs the main looper until the condition holds, for at most five seconds. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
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
		SingleHQActivity quotes = Robolectric.buildActivity(SingleHQActivity.class, open).setup().get();
		ListView names = (ListView) quotes.findViewById(R.id.priceNameListView);
		waitFor(() -> names.getAdapter().getCount() == 3);
		assertEquals("黄金9999", ((TextView) names.getAdapter().getView(0, null, names).findViewById(R.id.pricename)).getText().toString());
	}
}
