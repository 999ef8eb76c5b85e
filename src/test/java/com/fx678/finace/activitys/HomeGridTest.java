/*
 * Checks where each home screen button leads by clicking it and reading the Intent Robolectric
 * records as the next started activity, without starting that screen. Two home layouts are
 * covered: Tab_HomeA_H, whose buttons open market quote lists and tools, and Tab_HomeA's
 * twelve-button grid, where some buttons switch MainA's tabs instead of starting a screen. No
 * servers run here.
 */
package com.fx678.finace.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import com.fx678.finace.a1024.ui.A1024MarketNewspaperFA;
import com.fx678.finace.account.ui.MXXXXLoginA;
import com.fx678.finace.m1006.view.M1006FA;
import com.fx678.finace.trading.tactivitys.TLoginA;
import com.fx678.finace.yb.ui.YBPriceListA;
import com.fx678.huanrong.finace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class HomeGridTest {

	// Returns null when the click started nothing; callers that check only a tab switch ignore the
	// result.
	private static Intent click(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void marketButtonsOpenTheQuoteListOfTheirMarket() {
		Tab_HomeA_H home = Robolectric.buildActivity(Tab_HomeA_H.class).setup().get();
		// Buttons and markets pair by index: btn_01 must open the quote list with key TJPME and
		// its name, btn_08 the one with HBOT.
		int[] buttons = { R.id.btn_01, R.id.btn_02, R.id.btn_03, R.id.btn_08 };
		String[][] markets = { { "TJPME", "津贵所" }, { "SGE", "上海黄金" }, { "SZPEC", "深石油" }, { "HBOT", "新华大宗" } };
		for (int i = 0; i < buttons.length; i++) {
			Intent quotes = click(home, buttons[i]);
			assertEquals(SingleHQActivity.class.getName(), quotes.getComponent().getClassName());
			assertEquals(markets[i][0], quotes.getStringExtra("_key"));
			assertEquals(markets[i][1], quotes.getStringExtra("_name"));
		}
	}

	@Test
	public void toolButtonsOpenTheirScreens() {
		Tab_HomeA_H home = Robolectric.buildActivity(Tab_HomeA_H.class).setup().get();
		assertEquals(Tab_Customs_hl.class.getName(), click(home, R.id.btn_04).getComponent().getClassName());
		assertEquals(M1006FA.class.getName(), click(home, R.id.btn_06).getComponent().getClassName());
		assertEquals(CurrencyConverterA.class.getName(), click(home, R.id.btn_07).getComponent().getClassName());
	}

	@Test
	public void twelveButtonGridReachesEachScreen() {
		// MainA is built first, as the grid's tab-switching buttons are checked on its TabHost
		// while the grid runs as a separate activity.
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		click(home, R.id.btn_01);
		assertEquals(1, main.getTabHost().getCurrentTab());
		click(home, R.id.btn_02);
		assertEquals(2, main.getTabHost().getCurrentTab());
		assertEquals(LiveA.class.getName(), click(home, R.id.btn_03).getComponent().getClassName());
		click(home, R.id.btn_04);
		assertEquals(3, main.getTabHost().getCurrentTab());
		click(home, R.id.btn_05);
		// btn_05 leaves "custom" in YBPriceListA.pendingController and moves to tab 1; the next
		// test checks how a running board picks it up.
		assertEquals("custom", YBPriceListA.pendingController);
		assertEquals(1, main.getTabHost().getCurrentTab());

		Intent answers = click(home, R.id.btn_06);
		assertEquals(WebView_baseA.class.getName(), answers.getComponent().getClassName());
		assertEquals("http://online.example:8080/Index.aspx", answers.getStringExtra("web_url"));
		assertEquals(home.getString(R.string.home_btn_06), answers.getStringExtra("web_title"));

		assertEquals(A1024MarketNewspaperFA.class.getName(), click(home, R.id.btn_07).getComponent().getClassName());
		// Opening the newspaper also sets a flag in the img_new_column preferences.
		assertTrue(home.getSharedPreferences("img_new_column", Context.MODE_MULTI_PROCESS).getBoolean("a1024Newcolumn", false));
		assertEquals(GoldPriceSelectA.class.getName(), click(home, R.id.btn_08).getComponent().getClassName());
		assertEquals("http://www.ads.example/web/M_AdReg.aspx?kind=app", click(home, R.id.btn_09).getStringExtra("web_url"));
		assertEquals(MXXXXLoginA.class.getName(), click(home, R.id.btn_10).getComponent().getClassName());
		assertEquals(YBPriceListA.class.getName(), click(home, R.id.btn_11).getComponent().getClassName());
		assertEquals(com.fx678.finace.m1012.ui.M1010_NewsA.class.getName(),
				click(home, R.id.btn_12).getComponent().getClassName());

		// With a uid and password stored, btn_10 leads to TLoginA instead of MXXXXLoginA.
		home.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
				.putString("User_Uid", "13800000000").putString("User_pwd", "secret").commit();
		assertEquals(TLoginA.class.getName(), click(home, R.id.btn_10).getComponent().getClassName());
		MainA.showHomeTab(); // pauses the board, whose live feed would otherwise run on into later tests
	}

	@Test
	public void customButtonLandsOnTheBoardsCustomTabOnceTheBoardRuns() {
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		MainA.showPriceTab();
		Activity board = main.getLocalActivityManager().getActivity(main.getTabHost().getCurrentTabTag());
		RadioGroup markets = (RadioGroup) board.findViewById(R.id.marklist_rg);
		assertEquals(R.id.text1, markets.getCheckedRadioButtonId());
		MainA.showHomeTab();
		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		click(home, R.id.btn_05);
		ShadowLooper.idleMainLooper();
		assertEquals(1, main.getTabHost().getCurrentTab());
		assertEquals(R.id.text0, markets.getCheckedRadioButtonId());
		MainA.showHomeTab(); // pauses the board, whose live feed would otherwise run on into later tests
	}
}
