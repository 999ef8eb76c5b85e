package com.midalin.tradev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fx678.finace.activitys.Tab_HomeA_H;
import com.midalin.tradev2.control.AlarmManager;
import com.midalin.tradev2.control.manager.ConnectionManager;
import com.midalin.tradev2.storage.cache.CacheManager;
import com.midalin.tradev2.trade.TradeContext;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;
import stubs.TradeServer;

/**
 * The trade module's tests: the stub servers run, the trade server starts from its own data, and
 * the helpers below go the user's way, from the home grid's button 05 to the trade screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class TradeTestBase {

	@BeforeClass
	public static void startServers() throws Exception {
		StubServer.start();
	}

	@Before
	public void resetServer() {
		TradeServer.reset();
	}

	@After
	public void endSession() throws InterruptedException {
		if (AlarmManager.getInstance() != null) {
			AlarmManager.getInstance().stop();
		}
		if (ConnectionManager.getInstance() != null && !ConnectionManager.getInstance().isStopped()) {
			ConnectionManager.getInstance().stop();
		}
		CacheManager.getInstance().clear();
		for (int i = 0; i < 15; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	/** Runs the main looper until the condition holds (replies come from the server's thread). */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			ShadowLooper.idleMainLooper();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out");
	}

	/** Home button 05 opens the trade login. */
	public static Enter openLogin() {
		Tab_HomeA_H home = Robolectric.buildActivity(Tab_HomeA_H.class).setup().get();
		home.findViewById(com.fx678.huanrong.finace.R.id.btn_05).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Enter.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(Enter.class, intent).setup().get();
	}

	/** Types the account and password and taps login. */
	public static void submit(Enter enter, String account, String password) {
		((EditText) enter.findViewById(R.id.et_account)).setText(account);
		((EditText) enter.findViewById(R.id.et_password)).setText(password);
		enter.findViewById(R.id.btn_login).performClick();
	}

	/** The trade screen's controller, to destroy it as the system would after finish(). */
	public static ActivityController<Main> mainController;

	/** Starts the trade screen that a login opened. */
	public static Main openMain(Enter enter) {
		waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
		Intent intent = shadowOf(enter).getNextStartedActivity();
		assertEquals(Main.class.getName(), intent.getComponent().getClassName());
		mainController = Robolectric.buildActivity(Main.class, intent).setup();
		return mainController.get();
	}

	/** From home button 05 to the trade home page with its quotes. */
	public static Main login(String account, String password) {
		Enter enter = openLogin();
		submit(enter, account, password);
		return openHome(enter);
	}

	/** The trade screen after a login, once its home page shows with quotes. */
	public static Main openHome(Enter enter) {
		Main main = openMain(enter);
		waitFor(() -> !TradeContext.getInstance().viewStack.isEmpty()
				&& main.getCurrentView() == TradeContext.getInstance().currentView()
				&& !com.midalin.tradev2.control.data.DictionaryManager.metalMap.isEmpty());
		return main;
	}
}
