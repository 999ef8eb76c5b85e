/*
 * Exercises MainA, the tab host activity. The TabHosting shadows let real tabs and child
 * activities run. The tests cover the tab labels and the static tab switches, the double-back exit
 * and how child tabs reach it, the advert drawer, the two services MainA starts, and the launch
 * advert from settings fetch to click. MainA keeps state in static fields (adShown, drawerLayout,
 * leftDrawerLayout), so setUp resets adShown. The advert test builds MainA twice because the first
 * start only stores the settings that the second start reads.
 */
package com.fx678.finace.activitys;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.fx678.finace.data.Const;
import com.fx678.finace.m1005.model.M1005LiveS;
import com.fx678.finace.services.AlertPriceS;
import com.fx678.finace.yb.ui.YBPriceListA;
import com.fx678.huanrong.finace.R;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class MainATest {
	private Application app;

	@Before
	public void setUp() {
		// The Robolectric application, whose prefs and started-service queue are the ones MainA
		// uses.
		app = RuntimeEnvironment.getApplication();
		// adShown is static and outlives each activity, so it is cleared before every test so that
		// each MainA start may show the advert again.
		MainA.adShown = false;
	}

	/** Lets the drawer's slide finish: a frame is drawn once its time has passed. */
	private static void settleDrawer(MainA main) {
		// One second of looper time lets the slide's duration pass before the draw.
		ShadowLooper.idleMainLooper(1, SECONDS);
		View decor = main.getWindow().getDecorView();
		// Drawing the decor view into an offscreen bitmap of its own size produces the frame that
		// moves the slide on; the second idle runs whatever that draw posted.
		decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
		ShadowLooper.idleMainLooper(1, SECONDS);
	}

	@Test
	public void showsFiveLabelledTabsThatTheStaticSwitchesSelect() {
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		TabWidget tabs = main.getTabHost().getTabWidget();
		// Labels are matched against a1001_tabs_name by index, so the array order must follow the
		// tab order.
		assertEquals(5, tabs.getTabCount());
		String[] names = app.getResources().getStringArray(R.array.a1001_tabs_name);
		for (int i = 0; i < 5; i++) {
			assertEquals(names[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(R.id.titletab)).getText());
		}
		assertEquals(0, main.getTabHost().getCurrentTab());
		// Starting on tab 0 leaves YBPriceListA's static pendingController at "list".
		assertEquals("list", YBPriceListA.pendingController);
		// The static switches move this MainA's tab host: showNewsTab selects 2, showLiveTab 3,
		// showHomeTab 0.
		MainA.showNewsTab();
		assertEquals(2, main.getTabHost().getCurrentTab());
		MainA.showLiveTab();
		assertEquals(3, main.getTabHost().getCurrentTab());
		MainA.showHomeTab();
		assertEquals(0, main.getTabHost().getCurrentTab());
	}

	@Test
	public void secondBackWithinTwoSecondsExitsAndFirstOneWarns() {
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		// The first back shows the exit tip and keeps the activity. After 2500 ms a second back is
		// outside the two-second window, so it only warns again. The third back, 1000 ms later,
		// falls inside the window and finishes.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exitapp_tips), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		ShadowLooper.idleMainLooper(2500, MILLISECONDS);
		main.onBackPressed();
		assertFalse(main.isFinishing());
		ShadowLooper.idleMainLooper(1000, MILLISECONDS);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void backInTheMeAndHomeTabsReachesTheDoubleBackExit() {
		// Tab 4 and tab 0 each get a fresh MainA; back pressed in the tab's child activity must
		// reach MainA's double-back logic, so the first press warns and the second finishes MainA.
		for (int tab : new int[] { 4, 0 }) {
			MainA main = Robolectric.buildActivity(MainA.class).setup().get();
			main.getTabHost().setCurrentTab(tab);
			Activity child = main.getLocalActivityManager().getActivity(main.getTabHost().getCurrentTabTag());
			// Clears the toast left by the previous loop pass so the assertion sees this pass's
			// toast.
			ShadowToast.reset();
			child.onBackPressed();
			assertEquals(main.getString(R.string.exitapp_tips), ShadowToast.getTextOfLatestToast());
			assertFalse(main.isFinishing());
			child.onBackPressed();
			assertTrue(main.isFinishing());
		}
	}

	@Test
	public void backFirstClosesAnOpenAdDrawer() {
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		// Opened without animation so the drawer is open at once; back must then close it rather
		// than warn or exit, and settleDrawer lets the closing slide end.
		MainA.drawerLayout.openDrawer(MainA.leftDrawerLayout, false);
		main.onBackPressed();
		settleDrawer(main);
		assertFalse(MainA.drawerLayout.isDrawerOpen(MainA.leftDrawerLayout));
		assertFalse(main.isFinishing());
	}

	@Test
	public void startsTheAlertAndLiveServices() {
		Robolectric.buildActivity(MainA.class).setup();
		// The order is checked: AlertPriceS is taken off the started-services queue first, then
		// M1005LiveS.
		assertEquals(AlertPriceS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(M1005LiveS.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void launchAdvertIsFetchedDownloadedShownAndOpensItsPage() throws Exception {
		StubServer.start();
		File cache = new File(new File(Const.ALBUM_PATH, "cache"), "ADVERT_LAUNCH_720_1280");
		// Removing the cached image means the second start must download it again, so cache.isFile
		// later proves the download.
		cache.delete();
		// The prefs file exists as after any earlier start: with none, MainA's MULTI_PROCESS reloads can drop the fetch's write.
		app.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE).edit().commit();
		// Start-up fetches the advert settings; MainA reads them on its next start.
		Robolectric.buildActivity(MainA.class).setup();
		// Read without MODE_MULTI_PROCESS: its reload from disk can race the start-up task's write.
		android.content.SharedPreferences ads = app.getSharedPreferences("com.fx678.finance.ad", Context.MODE_PRIVATE);
		// The fetch runs off the main thread, so this sleeps rather than idles: up to 100 × 50 ms,
		// about five seconds, until the key appears.
		for (int i = 0; i < 100 && !ads.contains("keyADVERT_LAUNCH_720_1280"); i++) {
			Thread.sleep(50);
		}
		assertEquals("1", ads.getString("vADVERT_LAUNCH_720_1280", null));

		MainA.adShown = false;
		// The shadow clock moves three seconds on, and adShown is cleared again, before the second
		// start that reads the stored settings.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		// Polls for adBitmap for about five seconds, idling the main looper each time so a result
		// posted from the download can be delivered.
		for (int i = 0; i < 100 && main.adBitmap == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(cache.isFile());
		// The old-advert key now holds the same "1" as the settings, tying the cached image to the
		// stored version.
		assertEquals("1", ads.getString("key_old_advADVERT_LAUNCH_720_1280", null));
		assertNotNull(main.adBitmap);
		settleDrawer(main);
		// The loaded advert is shown by opening the left drawer.
		assertTrue(MainA.drawerLayout.isDrawerOpen(MainA.leftDrawerLayout));

		// A click on the advert image starts WebView_baseA, with the advert's page URL and title
		// as the web_url and web_title extras.
		main.findViewById(R.id.ad_imageview).performClick();
		Intent page = shadowOf((android.app.Activity) main).getNextStartedActivity();
		assertEquals(WebView_baseA.class.getName(), page.getComponent().getClassName());
		assertEquals("http://www.ads.example/web/M_AdReg.aspx?kind=app", page.getStringExtra("web_url"));
		assertEquals("开户有礼", page.getStringExtra("web_title"));
		StubServer.stop();
	}
}
