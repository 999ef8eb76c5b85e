/*
 * Drives the chart through the UI: a login, a commodity picked on the trade home and the 走势
 * button, which open the portrait ChartScreen with its time-share page (0) and K-line page (1). A
 * configuration change turns it into the landscape ChartPanel. Much of what is checked is static
 * state shared between both screens: ChartSettings' chartMode, currentCode and goodsIndex,
 * ChartLayoutHelper's period and drawerOpened, and the singleton data managers. So a value set in
 * one orientation is read back in the other. Prices and times are matched by pattern, because the
 * stub's quotes move between refreshes.
 */
package com.midalin.tradev2.control.chart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midalin.tradev2.Enter;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.TradeTestBase;
import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartPeriod;
import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.data.market.KLineDataManager;
import com.midalin.tradev2.data.market.TimeShareDataManager;
import com.midalin.tradev2.trade.TradeContext;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

public class ChartTest extends TradeTestBase {

	/**
	 * Kept for each test so that turn() changes the configuration of the same trade screen.
	 */
	ActivityController<Main> controller;

	/** Logs in, picks the commodity on the trade home and taps 走势. */
	Main openChart(int commodity) {
		// Repeats the base's login path inline, so that the controller lands in this class's field
		// and not in the base's mainController.
		Enter enter = openLogin();
		submit(enter, "100001", "888888");
		waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
		Intent intent = shadowOf(enter).getNextStartedActivity();
		controller = Robolectric.buildActivity(Main.class, intent).setup();
		Main main = controller.get();
		waitFor(() -> !TradeContext.getInstance().viewStack.isEmpty() && main.getCurrentView() == TradeContext.getInstance().currentView()
				&& !DictionaryManager.metalMap.isEmpty());
		// The commodity is the child's position in rgcenter. The assertions show 0 as 白银, 1 as 黄金
		// and 2 as 铂金.
		View home = main.getCurrentView();
		((RadioGroup) home.findViewById(R.id.rgcenter)).getChildAt(commodity).performClick();
		home.findViewById(R.id.chart).performClick();
		return main;
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/**
	 * One event at (x, 50) whose down time equals its event time. x 0 is the left edge, so a down
	 * touch there puts the cross hair on the first point or candle.
	 */
	static void touch(View pager, int action, float x) {
		long now = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, 50, 0));
	}

	/** The same button again, past the 100 ms in which a second tap counts for nothing. */
	static void tapLater(View button) throws InterruptedException {
		// 120 ms is past the 100 ms window in the comment above, so the tap counts.
		Thread.sleep(120);
		button.performClick();
	}

	/**
	 * Setting qualifiers alone changes nothing on screen. configurationChange() hands the new
	 * configuration to the same activity, which swaps between ChartScreen and ChartPanel.
	 */
	void turn(String qualifiers) {
		RuntimeEnvironment.setQualifiers(qualifiers);
		controller.configurationChange();
	}

	@Test
	public void portraitChartShowsBothPagesAndStepsThroughTheCommodities() throws Exception {
		Main main = openChart(1);
		View chart = main.getCurrentView();
		assertEquals(PageNavigator.CHART, PageNavigator.getInstance().getPage());
		assertEquals("黄金", text(chart, R.id.titleText));
		waitFor(() -> text(chart, R.id.nowPrice).matches("\\d+\\.\\d\\d"));
		String now = text(chart, R.id.nowPrice);
		// Until the chart is touched, the cross-hair price text mirrors the live price.
		assertEquals(now, text(chart, R.id.priceText));
		assertTrue(text(chart, R.id.floatRate).matches("[+-]?\\d+\\.\\d\\d%"));
		assertTrue(text(chart, R.id.timeText).matches("\\d\\d:\\d\\d"));
		// The list is kept so that the refresh can be seen by identity: righttb is expected to put
		// a new list in place, not change this one.
		List<ChartItem> before = TimeShareDataManager.getInstance().getPoints("AU");
		chart.findViewById(R.id.righttb).performClick();
		waitFor(() -> TimeShareDataManager.getInstance().getPoints("AU") != before);
		ChartScreen screen = ChartScreen.getInstance();
		assertEquals(View.GONE, screen.timeShareProgress.getVisibility());
		// Paging to the K-line sets chartMode to 1. The landscape panel uses 3 for the K-line and
		// 2 for the time-share page.
		screen.pager.setCurrentItem(1);
		assertEquals(1, ChartSettings.chartMode);
		waitFor(() -> screen.ma1Text.getText().toString().startsWith("MA5:"));
		// With the default period both ends are dates. The second period shows month-day and time
		// instead, as checked in a later test.
		assertTrue(screen.startTimeText.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(screen.stopTimeText.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d"));

		View next = chart.findViewById(R.id.nextGoods);
		// 黄金 steps to 铂金, the last commodity. The next step leaves the title as it is and only
		// raises a toast.
		tapLater(next);
		assertEquals("铂金", text(chart, R.id.titleText));
		assertEquals("PT", ChartSettings.currentCode);
		waitFor(() -> KLineDataManager.getInstance().getKLineData("PT", ChartPeriod.DEFAULT) != null);
		tapLater(next);
		assertEquals("这是最后一个商品", ShadowToast.getTextOfLatestToast());
		assertEquals("铂金", text(chart, R.id.titleText));

		chart.findViewById(R.id.backBtn).performClick();
		assertEquals(PageNavigator.HOME, PageNavigator.getInstance().getPage());
		// Leaving the chart for home clears isSensor.
		assertFalse(main.isSensor);
	}

	@Test
	public void positionButtonsHandTheChartsCommodityToTheOrderPanels() {
		Main main = openChart(2);
		View chart = main.getCurrentView();
		chart.findViewById(R.id.openposition).performClick();
		View build = main.getCurrentView();
		assertEquals("铂金", text(build, R.id.mmetal));
		// The order panel opened from the chart also clears isSensor, and its back button returns
		// to the chart with the same commodity.
		assertFalse(main.isSensor);
		build.findViewById(R.id.back).performClick();
		View again = main.getCurrentView();
		assertEquals(PageNavigator.CHART, PageNavigator.getInstance().getPage());
		assertEquals("铂金", text(again, R.id.titleText));

		again.findViewById(R.id.closeposition).performClick();
		// Unlike the open panel, the close page appears later, so the test waits for the current
		// view to change.
		waitFor(() -> main.getCurrentView() != again);
		assertEquals("铂金", text(main.getCurrentView(), R.id.mmetal));
	}

	@Test
	@Config(qualifiers = "w480dp-h854dp")
	public void landscapePanelOpensOnTheKLineAndTurnsBack() throws Exception {
		Main main = openChart(0);
		ChartScreen.getInstance().pager.setCurrentItem(1);
		waitFor(() -> KLineDataManager.getInstance().getKLineData("AG", ChartPeriod.DEFAULT) != null);
		// The K-line data is loaded before turning, so the panel opens on page 1 with chartMode 3.
		turn("+land");
		View panel = main.getCurrentView();
		// With these qualifiers the panel's tag is the string "854".
		assertEquals("854", panel.getTag());
		ChartPanel p = ChartPanel.getInstance();
		assertEquals(1, p.pager.getCurrentItem());
		assertEquals(3, ChartSettings.chartMode);
		assertEquals("白银", text(panel, R.id.goodsName));
		List<ChartItem> candles = KLineDataManager.getInstance().getKLineData("AG", ChartPeriod.DEFAULT);
		// The stop text is the first ten characters (the date) of the newest candle's time.
		assertEquals(candles.get(candles.size() - 1).getTime().substring(0, 10), p.stopTimeText.getText().toString());
		waitFor(() -> p.nowPriceText.getText().toString().matches("\\d+\\.\\d\\d"));

		panel.findViewById(R.id.timeshare).performClick();
		assertEquals(0, p.pager.getCurrentItem());
		assertEquals(2, ChartSettings.chartMode);
		// A step in landscape also changes the portrait screen's title, because both read the same
		// current commodity.
		tapLater(panel.findViewById(R.id.nextGoods));
		assertEquals("黄金", text(panel, R.id.goodsName));
		assertEquals("黄金", ChartScreen.getInstance().titleText.getText().toString());
		tapLater(panel.findViewById(R.id.preGoods));
		// From 黄金 the first step back reaches 白银 at index 0. The second is refused with a toast,
		// and goodsIndex stays 0.
		tapLater(panel.findViewById(R.id.preGoods));
		assertEquals("这是第一个商品", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ChartSettings.goodsIndex);

		panel.findViewById(R.id.backBtn).performClick();
		// Back only requests portrait. The actual turn is acted out by turn("+port"), after which
		// the chart shows 白银 on page 0.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
		turn("+port");
		assertEquals("白银", text(main.getCurrentView(), R.id.titleText));
		assertEquals(0, ChartScreen.getInstance().pager.getCurrentItem());
	}

	@Test
	public void aTouchPutsTheCrossHairOnAMinuteAndACandle() {
		Main main = openChart(0);
		ChartScreen s = ChartScreen.getInstance();
		// As in the guide test, a first up touch hides the time-share guide before data is
		// checked.
		touch(s.pager, MotionEvent.ACTION_UP, 0);
		waitFor(() -> TimeShareDataManager.getInstance().getPoints("AG") != null);
		List<ChartItem> points = TimeShareDataManager.getInstance().getPoints("AG");
		String last = s.timeText.getText().toString();
		touch(s.pager, MotionEvent.ACTION_DOWN, 0);
		// Characters 11 to 16 of the point's time are its HH:mm. The price is the close with two
		// decimals, and lifting the finger restores the text shown before.
		assertEquals(points.get(0).getTime().substring(11, 16), s.timeText.getText().toString());
		assertEquals(String.format("%.2f", points.get(0).close), s.priceText.getText().toString());
		touch(s.pager, MotionEvent.ACTION_UP, 0);
		assertEquals(last, s.timeText.getText().toString());

		s.pager.setCurrentItem(1);
		waitFor(() -> KLineDataManager.getInstance().getKLineData("AG", ChartPeriod.DEFAULT) != null);
		List<ChartItem> candles = KLineDataManager.getInstance().getKLineData("AG", ChartPeriod.DEFAULT);
		ChartItem c = candles.get(candles.size() - 1);
		// The newest candle's MA5 is recomputed from the last five closes. For example, closes 10,
		// 11, 12, 13, 14 give "MA5:12.00".
		double sum = 0;
		for (int i = candles.size() - 5; i < candles.size(); i++) {
			sum += candles.get(i).close;
		}
		assertEquals(String.format("MA5:%.2f", sum / 5), s.ma1Text.getText().toString());
		touch(s.pager, MotionEvent.ACTION_DOWN, 0);
		// The first candle has no five earlier closes to average, so a NaN average is expected to
		// show as "--".
		assertEquals(String.format("MA5:%.2f", candles.get(0).ma[0]).replace("NaN", "--"), s.ma1Text.getText().toString());
		touch(s.pager, MotionEvent.ACTION_UP, 0);
		assertEquals(String.format("MA5:%.2f", c.ma[0]), s.ma1Text.getText().toString());
	}

	@Test
	public void aPeriodOrIndicatorPickedLoadsAndShowsThatOne() {
		openChart(0);
		ChartScreen s = ChartScreen.getInstance();
		s.pager.setCurrentItem(1);
		waitFor(() -> KLineDataManager.getInstance().getKLineData("AG", ChartPeriod.DEFAULT) != null);
		// Only the default period has been loaded so far, so picking ALL[1] has to fetch it.
		assertFalse(KLineDataManager.getInstance().needsRefresh("AG", ChartPeriod.DEFAULT));
		assertTrue(KLineDataManager.getInstance().needsRefresh("AG", ChartPeriod.ALL[1]));
		s.centerRadioGroup.getChildAt(1).performClick();
		assertEquals(ChartPeriod.ALL[1], ChartLayoutHelper.period);
		waitFor(() -> s.startTimeText.getText().toString().matches("\\d\\d-\\d\\d \\d\\d:\\d\\d"));
		List<ChartItem> candles = KLineDataManager.getInstance().getKLineData("AG", ChartPeriod.ALL[1]);
		// The second candle's minute ends in 0 or 5 with zero seconds.
		assertTrue(candles.get(1).getTime().endsWith("0:00") || candles.get(1).getTime().endsWith("5:00"));

		s.slidingDrawer.open();
		assertTrue(ChartLayoutHelper.drawerOpened);
		// Child 1 of the drawer shows the MACD rows with a DIF value. Child 2 hides them for KDJ.
		// The period button closes the drawer again.
		s.drawerRadioGroup.getChildAt(1).performClick();
		assertEquals(View.VISIBLE, s.macdLayout.getVisibility());
		assertTrue(s.diffText.getText().toString().startsWith("DIF:"));
		s.drawerRadioGroup.getChildAt(2).performClick();
		assertEquals(View.GONE, s.macdLayout.getVisibility());
		assertEquals(View.VISIBLE, s.kdjLayout.getVisibility());
		s.drawerPeriodBtn.performClick();
		assertFalse(ChartLayoutHelper.drawerOpened);
	}

	@Test
	public void theGuideShowsInPortraitThenStepsThroughInLandscape() {
		Main main = openChart(0);
		ChartScreen s = ChartScreen.getInstance();
		assertEquals(View.VISIBLE, s.timeShareWelcome.getVisibility());
		assertEquals(View.VISIBLE, s.kLineWelcome.getVisibility());
		touch(s.pager, MotionEvent.ACTION_UP, 10);
		assertEquals(View.GONE, s.timeShareWelcome.getVisibility());

		turn("+land");
		ChartPanel p = ChartPanel.getInstance();
		assertEquals("480", main.getCurrentView().getTag());
		// Guide progress is stored in "index_welcome": one boolean per step plus a count. The
		// portrait guide marks step 0 and sets the count to 1, and each of the three landscape
		// K-line steps marks its own flag, bringing the count to 4.
		SharedPreferences prefs = main.getSharedPreferences("index_welcome", Context.MODE_PRIVATE);
		assertTrue(prefs.getBoolean("index_welcome0", false));
		assertEquals(1, prefs.getInt("index_welcome", 0));
		p.kLineTab.performClick();
		for (int step = 1; step <= 3; step++) {
			assertEquals(View.VISIBLE, p.welcomeImage.getVisibility());
			touch(p.pager, MotionEvent.ACTION_UP, 10);
			assertTrue(prefs.getBoolean("index_welcome" + step, false));
		}
		assertEquals(View.GONE, p.welcomeImage.getVisibility());
		assertEquals(4, prefs.getInt("index_welcome", 0));

		turn("+port");
		// Step 0 is already recorded, so the portrait time-share guide stays hidden after turning
		// back.
		assertEquals(View.GONE, ChartScreen.getInstance().timeShareWelcome.getVisibility());
	}
}
