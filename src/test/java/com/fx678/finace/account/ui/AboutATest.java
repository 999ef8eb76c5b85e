/*
 * Robolectric tests of the about screen, opened from the me tab, with the stub server answering.
 * They cover the manual and start-up update checks, their failures without a network or without an
 * answer, and the hotline's confirm-then-dial flow. They also cover the website link and the
 * build-info toast on the tenth tap. Each test sets MainA.adShown and starts the stub server;
 * afterwards started screens are closed and the server is stopped. Lowering the installed version
 * name makes the stub's version count as newer.
 */
package com.fx678.finace.account.ui;

import static com.fx678.finace.account.ui.AccountScreens.await;
import static com.fx678.finace.account.ui.AccountScreens.open;
import static com.fx678.finace.account.ui.AccountScreens.openMeTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fx678.finace.activitys.MainA;
import com.fx678.huanrong.finace.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.StubServer;
import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class AboutATest {

	@Before
	public void setUp() throws Exception {
		MainA.adShown = true;
		StubServer.start();
	}

	@After
	public void tearDown() {
		AccountScreens.closeStarted();
		StubServer.stop();
	}

	// Rewrites the versionName the package manager reports for this app, which the update check
	// compares with the stub's answer.
	private static void installedVersion(String name) {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = name;
	}

	@Test
	public void updateCheckSaysCurrentAndOffersTheDownloadOfANewerVersion() throws Exception {
		AboutA about = open(openMeTab(), R.id.layout_about, AboutA.class);
		about.findViewById(R.id.about_05).performClick();
		// With the default installed version, the check must report that the app is current.
		await(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

		// An older installed version makes the stub's answer newer, so an offer dialog titled with
		// that version must appear.
		installedVersion("4.0.1");
		about.findViewById(R.id.about_05).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 V4.0.2", shadowOf(offer).getTitle().toString());
		// Accepting the offer must start a VIEW intent on the download address.
		offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent download = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://m.example/download/huanrong.apk", download.getDataString());
	}

	@Test
	public void startUpCheckOffersANewerVersionAndStaysSilentWhenNothingAnswers() throws Exception {
		installedVersion("4.0.1");
		openMeTab();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

		// The dialog record is cleared so the second start-up check's silence can be seen: with
		// the server stopped, neither a dialog nor a toast may appear.
		ShadowAlertDialog.reset();
		StubServer.stop();
		openMeTab();
		// A fixed wait, since nothing observable should happen to wait for.
		Thread.sleep(500);
		ShadowLooper.idleMainLooper();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void manualCheckNeedsANetworkAndSaysSoWhenNothingAnswers() throws Exception {
		AboutA about = open(openMeTab(), R.id.layout_about, AboutA.class);
		ConnectivityManager network = (ConnectivityManager) about.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		// With no active network, the check refuses at once with a toast, before any request.
		shadowOf(network).setActiveNetworkInfo(null);
		about.findViewById(R.id.about_05).performClick();
		assertEquals("无法更新,请检查网络连接", ShadowToast.getTextOfLatestToast());
		// With the network restored but the server stopped, the request goes out and fails, which
		// must show the try-again-later toast.
		shadowOf(network).setActiveNetworkInfo(connected);
		StubServer.stop();
		about.findViewById(R.id.about_05).performClick();
		await(() -> "检查更新失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void callAsksFirstThenDialsTheHotline() {
		AboutA about = open(openMeTab(), R.id.layout_about, AboutA.class);
		about.findViewById(R.id.about_callPhone).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否要拨打 400-0000-000 ？", shadowOf(ask).getMessage().toString());
		// The dial intent starts only after the confirmation's positive button.
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-0000-000", dial.getDataString());
	}

	@Test
	public void websiteLinksOpenTheBrowser() {
		AboutA about = open(openMeTab(), R.id.layout_about, AboutA.class);
		about.findViewById(R.id.directions2).performClick();
		Intent site = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals("http://www.company.example", site.getDataString());
	}

	@Test
	public void everyTenthTapShowsTheBuildInfo() {
		AboutA about = open(openMeTab(), R.id.layout_about, AboutA.class);
		// Nine taps must show nothing; the tenth shows a toast carrying the package name,
		// analytics key and version name.
		for (int i = 0; i < 9; i++) {
			about.findViewById(R.id.secret).performClick();
		}
		assertNull(ShadowToast.getTextOfLatestToast());
		about.findViewById(R.id.secret).performClick();
		String info = ShadowToast.getTextOfLatestToast();
		assertTrue(info, info.contains("包名：com.fx678.huanrong.finace"));
		assertTrue(info, info.contains("友盟：YOUR_UMENG_APPKEY"));
		assertTrue(info, info.contains("版本名称：4.0.2"));
	}
}
