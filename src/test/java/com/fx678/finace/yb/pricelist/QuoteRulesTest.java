/*
 * Checks the quote list's tick rules, the custom-code store's code strings and the raw quote feed,
 * each test against the stub server started once for the class. The first test opens a
 * single-quote screen, lets its list load, pauses it, then feeds ticks by hand through applyQuote
 * so only the test's ticks change the row. The store test inserts key and code pairs and reads
 * back two joined strings. The feed test collects every text message the quote task sends into a
 * thread-safe list, then checks that stopping it ends the flow.
 */
package com.fx678.finace.yb.pricelist;

import static com.fx678.finace.yb.PriceListsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.fx678.finace.activitys.SingleHQActivity;
import com.fx678.finace.data.PriceData;
import com.fx678.finace.quote.QuoteTask;
import com.fx678.finace.yb.bean.PriceListItem;
import com.fx678.finace.yb.db.CustomCodeStore;
import com.fx678.huanrong.finace.R;
import com.google.gson.Gson;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuoteRulesTest {

	@BeforeClass
	public static void startServers() throws Exception {
		// Runs once, before any test in the class, so the screens and the feed below have quote
		// data to load.
		StubServer.start();
	}

	/**
	 * Builds a tick by parsing JSON with Gson, so only code, last price and quote time are set and
	 * every other field keeps its parsed default; the code is always SZFO.
	 */
	static PriceData tick(String last, String time) {
		return new Gson().fromJson("{\"price_code\":\"SZFO\",\"price_last\":\"" + last + "\",\"price_quotetime\":\"" + time + "\"}",
				PriceData.class);
	}

	/**
	 * Packs the five text colours in a fixed order (last, change, open, high, low) so one array
	 * string can be compared at once.
	 */
	static int[] colours(PriceData d) {
		return new int[] { d.getLast_textcolor(), d.getUpdown_textcolor(), d.getOpen_textcolor(), d.getHigh_textcolor(),
				d.getLow_textcolor() };
	}

	@Test
	public void aTickSetsChangeColoursAndWidensHighAndLow() throws Exception {
		ActivityController<SingleHQActivity> controller = Robolectric.buildActivity(SingleHQActivity.class,
				new Intent().putExtra("_key", "SZPEC").putExtra("_name", "深石油")).setup();
		// The quote list is the fragment the activity places in its container; the test reads and
		// drives it directly.
		PriceListFragment list = (PriceListFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// The list fills in the background, so the test polls until both rows are there before
		// touching row 1.
		waitFor(() -> list.priceDataList.size() == 2);
		controller.pause(); // no live ticks but ours
		PriceData row = list.priceDataList.get(1);
		// Fixed values make the derived numbers traceable: with last close 100, a tick of 103
		// gives a change of 3 and a rate of 3 / 100 × 100 = 3.
		row.setPrice_lastclose("100");
		row.setPrice_open("101");
		row.setPrice_high("102");
		row.setPrice_low("99");
		row.setPrice_Decimal("2");
		row.setPrice_quotetime("t0");

		// The tick's last price is formatted to the row's two decimals; 103 is above the old high
		// of 102, so the high widens to 103.00, while the low of 99 is left as it was.
		list.applyQuote(tick("103", "t1"));
		assertEquals("103.00", row.getPrice_last());
		assertEquals("3.00", row.getPrice_updown());
		assertEquals("3.00", row.getPrice_updownrate());
		assertEquals("103.00", row.getPrice_high());
		assertEquals("99", row.getPrice_low());
		// last and change up; open and the high before the tick above last close; low below it
		assertEquals("[0, 0, 0, 0, 1]", java.util.Arrays.toString(colours(row)));

		list.applyQuote(tick("90", "t1")); // same quote time: ignored
		assertEquals("103.00", row.getPrice_last());

		// A newer quote time is applied: 98 − 100 = −2.00, 98 drops below the low of 99, and the
		// high of 103.00 from the earlier tick is kept.
		list.applyQuote(tick("98", "t2"));
		assertEquals("-2.00", row.getPrice_updown());
		assertEquals("98.00", row.getPrice_low());
		assertEquals("103.00", row.getPrice_high());
		assertEquals(1, row.getLast_textcolor());

		// A last price equal to the last close gives a change of 0.00 and the third colour value,
		// 2, for the rate.
		list.applyQuote(tick("100", "t3"));
		assertEquals("0.00", row.getPrice_updown());
		assertEquals(2, row.getUpdownrate_textcolor());
		// Clearing the update flag by row index resets the mark that the tick set on that row.
		list.clearUpdateFlag(1);
		assertFalse(row.isUdp_flag());
	}

	@Test
	public void customListCodeStringsKeepTheListOrder() {
		CustomCodeStore store = new CustomCodeStore(RuntimeEnvironment.getApplication());
		String[][] items = { { "NJSCAE", "NJS100001" }, { "SGE", "AU9999" }, { "NJSCAE", "NJS200001" } };
		for (String[] code : items) {
			PriceListItem item = new PriceListItem();
			item.setKey(code[0]);
			item.setCode(code[1]);
			store.insert(item);
		}
		// Codes come back as key|code pairs joined by commas, in insert order.
		assertEquals("NJSCAE|NJS100001,SGE|AU9999,NJSCAE|NJS200001", store.getCodes());
		// Quote codes keep only each key once, in first-seen order, so the repeated NJSCAE is
		// dropped.
		assertEquals("NJSCAE,SGE", store.getQuoteCodes());
		store.close();
	}

	@Test
	public void aFeedWithoutCodesOrSessionSendsEveryMarketAsTextUntilStopped() throws Exception {
		List<String> values = new CopyOnWriteArrayList<String>();
		// Only the message callback is given; codes, session and the last argument are all null.
		QuoteTask feed = new QuoteTask(null, values::add, null, null);
		feed.start();
		// Waits until messages for both a HBCU and a LND000002 quote have arrived, showing the
		// feed covers more than one market.
		waitFor(() -> values.stream().anyMatch(v -> v.contains("\"price_code\":\"HBCU\""))
				&& values.stream().anyMatch(v -> v.contains("\"price_code\":\"LND000002\"")));
		// Each message is JSON text that parses straight into a PriceData.
		PriceData quote = new Gson().fromJson(values.get(0), PriceData.class);
		assertFalse(quote.getPrice_quotetime().isEmpty());
		feed.stop();
		// The first pause lets any delivery still running finish; the count taken after it must
		// then stay unchanged over the longer second pause.
		Thread.sleep(700);
		int stopped = values.size();
		Thread.sleep(1500);
		assertEquals(stopped, values.size());
	}
}
