/*
 * Tests the price-alert path. AlertPriceS schedules a check from the stored alerts.
 * ChargeAlertPriceIS compares each alert with the MarketServer quotes and broadcasts a match, a
 * notification is posted, and MessageBoxFA lists the fired alerts with the later one first. check
 * runs the intent service's onHandleIntent directly on the test thread and returns only that run's
 * broadcasts. The rules covered are that above and below fire at equality, that change fires only
 * when strictly greater on the absolute rate, and that only the first matching alert of a run
 * fires.
 */
package com.fx678.finace.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.account.ui.MXXXXListA;
import com.fx678.finace.activitys.MainA;
import com.fx678.finace.activitys.MessageBoxFA;
import com.fx678.finace.data.AlertPrice;
import com.fx678.finace.db.AlertDbHelper;
import com.fx678.huanrong.finace.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.MarketServer;
import stubs.StubServer;
import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class PriceAlertTest {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServer.start();
		// Prices that stay put: DOWN rounds to 1 at its first move, 28.57% under its close of 1.4; EVEN stays at its close of 1.
		MarketServer.add("ALERT", "DOWN", "跌", 0, 1.4);
		MarketServer.add("ALERT", "EVEN", "平", 0, 1);
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 200 tries of 50 ms, idling the main looper each time so posted work runs; the closing
		// assert makes a timeout fail.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(condition.getAsBoolean());
	}

	/** The Me tab's 消息盒子 row opens the message box. */
	private static ActivityController<MessageBoxFA> openMessageBox() {
		// Reaches the box as a user would: clicks layout_pricealert in MXXXXListA and builds
		// MessageBoxFA from the intent that click started.
		MXXXXListA me = Robolectric.buildActivity(MXXXXListA.class).setup().get();
		me.findViewById(R.id.layout_pricealert).performClick();
		return Robolectric.buildActivity(MessageBoxFA.class, shadowOf(me).getNextStartedActivity()).setup();
	}

	private static ListView list(ActivityController<MessageBoxFA> box) {
		return (ListView) box.get().findViewById(android.R.id.list);
	}

	@Test
	public void storedAlertFiresNotifiesAndShowsInTheMessageBox() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		AlertDbHelper db = new AlertDbHelper(app);
		// Two enabled alerts: AUTD above 100000 and TJAG below 100000, with every other threshold
		// 0 and off. The notification text ends with the below threshold, so the below alert is
		// the one expected to fire.
		db.getWritableDatabase().execSQL("INSERT INTO alertprice (key, code, alertabove, alertabove_state,"
				+ " alertbelow, alertbelow_state, alertchange100, alertchange100_state) VALUES"
				+ " ('SGE', 'AUTD', '100000', 1, '0', 0, '0', 0), ('TJPME', 'TJAG', '0', 0, '100000', 1, '0', 0)");
		db.close();
		// A scheduler closed before it has read the alerts starts no checks.
		Robolectric.buildService(AlertPriceS.class).create().destroy();
		Thread.sleep(300);
		ShadowLooper.idleMainLooper();
		assertNull(shadowOf(app).peekNextStartedService());
		// MainA starts AlertPriceS. Its intent is taken and the queue is cleared, so later peeks
		// only see what the scheduler itself starts.
		Robolectric.buildActivity(MainA.class).setup();
		Intent alerts = shadowOf(app).getNextStartedService();
		shadowOf(app).clearStartedServices();
		ServiceController<AlertPriceS> scheduler = Robolectric.buildService(AlertPriceS.class, alerts).create().startCommand(0, 1);
		// Robolectric only records the start of ChargeAlertPriceIS, so the test builds and runs
		// that service from the recorded intent.
		waitFor(() -> shadowOf(app).peekNextStartedService() != null);
		Intent check = shadowOf(app).getNextStartedService();
		Robolectric.buildService(ChargeAlertPriceIS.class, check).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Exactly one notification must appear.
		waitFor(() -> shadowOf(notifications).size() == 1);
		scheduler.destroy();

		Notification notification = shadowOf(notifications).getAllNotifications().get(0);
		assertTrue(shadowOf(notification).getContentTitle().toString().startsWith("现货白银"));
		assertTrue(shadowOf(notification).getContentText().toString().endsWith("已低于 100000"));
		// a later alert comes first in the box
		check(alert("DOWN", "1", null, null));
		ShadowLooper.idleMainLooper();
		ListView list = list(openMessageBox());
		assertEquals(2, list.getCount());
		assertTrue(((TextView) list.getAdapter().getView(0, null, list).findViewById(android.R.id.text1)).getText().toString().startsWith("跌"));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(shadowOf(notification).getContentText(), ((TextView) row.findViewById(android.R.id.text2)).getText());
	}

	@Test
	public void emptyListStopsTheSchedulerAndTheBoxSaysItIsEmpty() throws Exception {
		ServiceController<AlertPriceS> scheduler = Robolectric.buildService(AlertPriceS.class).create();
		// With no stored alerts the scheduler stops itself; the wait polls isStoppedBySelf.
		waitFor(() -> shadowOf(scheduler.get()).isStoppedBySelf());
		scheduler.destroy();
		ActivityController<MessageBoxFA> box = openMessageBox();
		ListView list = list(box);
		assertEquals(0, list.getCount());
		// The list's empty view must be a visible TextView carrying the empty message.
		TextView empty = (TextView) list.getEmptyView();
		assertEquals("暂无消息", empty.getText());
		assertEquals(View.VISIBLE, empty.getVisibility());
		// Turned, the box shows its one list again, not a second over it.
		box.recreate();
		assertEquals(1, ((ViewGroup) box.get().findViewById(R.id.fragment_container)).getChildCount());
	}

	private static AlertPrice alert(String code, String above, String below, String change) {
		// Each rule's enabled flag is true exactly when its value is given, so a null switches
		// that rule off; the key is always ALERT.
		return new AlertPrice("ALERT", code, above, above != null, below, below != null, change, change != null);
	}

	/** One run of the check over the alerts; returns the broadcasts it sent. */
	private static List<Intent> check(AlertPrice... alerts) {
		Application app = RuntimeEnvironment.getApplication();
		// Clearing first makes the returned list hold only this run's broadcasts.
		shadowOf(app).clearBroadcastIntents();
		// The alerts travel as an ArrayList extra named "list"; onHandleIntent is called directly
		// on the created service, so the run is synchronous.
		Intent intent = new Intent(app, ChargeAlertPriceIS.class).putExtra("list", new ArrayList<AlertPrice>(Arrays.asList(alerts)));
		Robolectric.buildService(ChargeAlertPriceIS.class, intent).create().get().onHandleIntent(intent);
		return shadowOf(app).getBroadcastIntents();
	}

	@Test
	public void aboveAndBelowFireAtEqualityChangeOnlyWhenStrictlyGreaterOnTheAbsoluteRate() {
		// DOWN trades at 1. Above "1" fires at equality with alerttype 0, and last and alertprice
		// both "1"; below "1" fires with alerttype 1.
		Intent above = check(alert("DOWN", "1", null, null)).get(0);
		assertEquals(0, above.getIntExtra("alerttype", -1));
		assertEquals("1", above.getStringExtra("last"));
		assertEquals("1", above.getStringExtra("alertprice"));
		assertEquals(1, check(alert("DOWN", null, "1", null)).get(0).getIntExtra("alerttype", -1));

		// EVEN sits at its close, a rate of 0, so a change threshold of "0" does not fire. DOWN's
		// rate is (1 − 1.4) / 1.4 = −28.57%, whose absolute value 28.57 exceeds 28, so it fires
		// with type 2 and chang100 "28.57".
		assertEquals(0, check(alert("EVEN", null, null, "0")).size());
		Intent change = check(alert("DOWN", null, null, "28")).get(0);
		assertEquals(2, change.getIntExtra("alerttype", -1));
		assertEquals("28.57", change.getStringExtra("chang100"));
	}

	@Test
	public void onlyTheFirstMatchFires() {
		// EVEN's price of 1 meets its below "1" (type 1). DOWN would also match, but the run stops
		// at the first match, so there is one broadcast, and its alertPrice extra names EVEN.
		List<Intent> sent = check(alert("EVEN", "2", "1", null), alert("DOWN", "1", null, null));
		assertEquals(1, sent.size());
		assertEquals(1, sent.get(0).getIntExtra("alerttype", -1));
		assertEquals("EVEN", ((AlertPrice) sent.get(0).getSerializableExtra("alertPrice")).getCode());
	}
}
