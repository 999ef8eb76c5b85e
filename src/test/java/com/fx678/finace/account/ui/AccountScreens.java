package com.fx678.finace.account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TabHost;

import com.fx678.finace.activitys.MainA;
import com.fx678.huanrong.finace.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Reaches the account screens as a user does: the "Me" tab of MainA, then its rows. */
final class AccountScreens {
	private static final List<ActivityController<?>> STARTED = new ArrayList<ActivityController<?>>();

	private AccountScreens() {
	}

	static MXXXXListA openMeTab() {
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		TabHost tabs = main.getTabHost();
		tabs.setCurrentTab(4);
		return (MXXXXListA) main.getLocalActivityManager().getActivity(tabs.getCurrentTabTag());
	}

	/** Clicks a view and starts the screen it opens, which must be of the given type. */
	static <T extends Activity> T open(Activity from, int view, Class<T> type) {
		from.findViewById(view).performClick();
		return started(from, type);
	}

	static <T extends Activity> T started(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		STARTED.add(controller);
		return controller.get();
	}

	/** Closes the screens started, as Back does, so no code countdown ticks on into a later test. */
	static void closeStarted() {
		for (ActivityController<?> controller : STARTED) {
			if (!controller.get().isDestroyed()) {
				controller.pause().stop().destroy();
			}
		}
		STARTED.clear();
	}

	static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** Logs in from the Me tab's login button, as the user types it; returns the login screen. */
	static MXXXXLoginA logIn(MXXXXListA me, String mobile, String password) throws InterruptedException {
		MXXXXLoginA login = open(me, R.id.btn_ab_right, MXXXXLoginA.class);
		type(login, R.id.edit_name, mobile);
		type(login, R.id.edit_phone, password);
		login.findViewById(R.id.edit_submit).performClick();
		return login;
	}

	/** Lets the background tasks talk to the stub servers until done holds. */
	static void await(BooleanSupplier done) throws InterruptedException {
		long deadline = System.nanoTime() + 20_000_000_000L;
		while (System.nanoTime() < deadline && !done.getAsBoolean()) {
			Thread.sleep(25);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(done.getAsBoolean());
	}
}
