/*
 * Tests the price board reached from the home tab, and the custom-list screen. The first test
 * waits for MainA's start-up advert fetch, then checks the board's market lists, its advert button
 * and the seeded custom list. The second test starts Tab_Customs_hl empty, adds two codes through
 * CustomCodeStore, and checks that they appear in insertion order and open the detail. The class
 * reuses PriceListsTest's waitFor, OPENED list and pauseOpened, so screens left with live quotes
 * are paused after each test.
 */
package com.fx678.finace.yb;

import static com.fx678.finace.yb.PriceListsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.finace.activitys.MainA;
import com.fx678.finace.activitys.Tab_Customs_hl;
import com.fx678.finace.activitys.Tab_HomeA;
import com.fx678.finace.activitys.Tab_HomeA_H;
import com.fx678.finace.yb.bean.PriceListItem;
import com.fx678.finace.yb.db.CustomCodeStore;
import com.fx678.finace.yb.ui.YBPriceFA;
import com.fx678.huanrong.finace.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class PriceBoardTest {

	@After
	public void pauseOpened() {
		// OPENED is static in PriceListsTest, so this pauses the screens this class added to it
		// too.
		new PriceListsTest().pauseOpened();
	}

	@BeforeClass
	public static void startServers() throws Exception {
		StubServer.start();
	}

	static String name(ListView names, int row) {
		// Builds the row through the adapter with no convert view, so rows off screen can be read
		// too, then takes the pricename text.
		return ((TextView) names.getAdapter().getView(row, null, names).findViewById(R.id.pricename)).getText().toString();
	}

	@Test
	public void priceTabListsEachMarketWithItsAdvert() throws Exception {
		// The prefs file exists as after any earlier start: with none, MainA's MULTI_PROCESS reloads can drop the fetch's write.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE).edit().commit();
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		// Read without MODE_MULTI_PROCESS: its reload from disk can race the start-up task's write.
		SharedPreferences ads = main.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
		// Waits for one market's advert key before opening the board, so the board can find its
		// advert.
		waitFor(() -> ads.contains("keyADVERT_WEN_LNDDWJS"));
		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		// btn_01 switches MainA's tab; the board is the child activity of whatever tab is now
		// current.
		home.findViewById(R.id.btn_01).performClick();
		Activity board = main.getLocalActivityManager().getActivity(main.getTabHost().getCurrentTabTag());
		waitFor(() -> ((ListView) board.findViewById(R.id.priceNameListView)).getAdapter().getCount() == 2);
		assertEquals("综合指数", name((ListView) board.findViewById(R.id.priceNameListView), 0));
		Button advert = (Button) board.findViewById(R.id.btn_ad);
		assertEquals(View.VISIBLE, advert.getVisibility());
		assertEquals("行情赞助", advert.getText().toString());

		((RadioGroup) board.findViewById(R.id.marklist_rg)).check(R.id.text9);
		ShadowLooper.idleMainLooper();
		assertEquals("辽宁当代", ((TextView) board.findViewById(R.id.title)).getText().toString());
		waitFor(() -> ((ListView) board.findViewById(R.id.priceNameListView)).getAdapter().getCount() == 2);
		assertEquals("生肖邮票版票", name((ListView) board.findViewById(R.id.priceNameListView), 1));

		MainA.showHomeTab();
		// btn_05 shows the custom list on the same board, and the advert button's text changes
		// with it.
		home.findViewById(R.id.btn_05).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("自选推荐", advert.getText().toString());
		// the seeded custom list, in its order, each row named with its exchange
		waitFor(() -> ((ListView) board.findViewById(R.id.priceNameListView)).getAdapter().getCount() == 7);
		ListView names = (ListView) board.findViewById(R.id.priceNameListView);
		assertEquals("南京综合指数", name(names, 0));
		assertEquals("华夏综合指数", name(names, 6));
		MainA.showHomeTab(); // pauses the board's live quotes
	}

	@Test
	public void customListScreenSaysWhenEmptyAndListsItsCodesInOrder() throws Exception {
		Tab_HomeA_H home = Robolectric.buildActivity(Tab_HomeA_H.class).setup().get();
		// btn_04 starts Tab_Customs_hl; the controller joins OPENED so the After method pauses it.
		home.findViewById(R.id.btn_04).performClick();
		ActivityController<Tab_Customs_hl> controller = Robolectric.buildActivity(Tab_Customs_hl.class,
				shadowOf(home).getNextStartedActivity()).setup();
		PriceListsTest.OPENED.add(controller);
		ShadowLooper.idleMainLooper();
		assertEquals("您还没有添加自选品种", ShadowToast.getTextOfLatestToast());
		Tab_Customs_hl customs = controller.get();
		// listHigh becomes visible once the empty list has finished loading.
		waitFor(() -> customs.findViewById(R.id.listHigh).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) customs.findViewById(R.id.priceNameListView)).getAdapter().getCount());

		// The codes are written to the store the screen reads; pause then resume makes it reload,
		// and the two codes show in insertion order.
		CustomCodeStore store = new CustomCodeStore(customs);
		String[][] items = { { "SGE", "AUTD" }, { "NJSCAE", "NJS200001" } };
		for (String[] code : items) {
			PriceListItem item = new PriceListItem();
			item.setKey(code[0]);
			item.setCode(code[1]);
			store.insert(item);
		}
		store.close();
		controller.pause().resume();
		ShadowLooper.idleMainLooper();
		waitFor(() -> ((ListView) customs.findViewById(R.id.priceNameListView)).getAdapter().getCount() == 2);
		ListView names = (ListView) customs.findViewById(R.id.priceNameListView);
		assertEquals("黄金T+D", name(names, 0));
		assertEquals("南京生肖邮票版票", name(names, 1));

		// A click on the row's columnhead starts YBPriceFA for that row; it is opened with
		// PriceListsTest.open so it is paused afterwards.
		names.getAdapter().getView(0, null, names).findViewById(R.id.columnhead).performClick();
		YBPriceFA detail = PriceListsTest.open(YBPriceFA.class, shadowOf(customs).getNextStartedActivity());
		assertEquals("黄金T+D", ((TextView) detail.findViewById(R.id.title)).getText().toString());
	}
}
