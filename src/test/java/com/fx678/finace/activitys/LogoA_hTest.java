/*
 * Checks the splash screen LogoA_h by driving the main looper's clock. The first test shows that
 * the next screen starts at exactly the three-second mark and that the splash then finishes. The
 * second test starts the splash twice, writing login prefs in between, to show that push stays
 * stopped without a saved login and runs with one.
 */
package com.fx678.finace.activitys;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LogoA_hTest {

	@Test
	public void splashOpensMainAfterThreeSecondsAndCloses() {
		LogoA_h splash = Robolectric.buildActivity(LogoA_h.class).setup().get();
		// 2900 ms is just short of the 3000 ms mark, so no activity may have started yet; the next
		// 100 ms reach it.
		ShadowLooper.idleMainLooper(2900, MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainA.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void pushIsOnOnlyForALoggedInUser() {
		Context context = RuntimeEnvironment.getApplication();
		Robolectric.buildActivity(LogoA_h.class).setup();
		// With no tlogin_config entries the splash leaves push stopped.
		assertTrue(JPushInterface.isPushStopped(context));

		// Both uid and password are written, since LoginPrefsTest shows that a uid alone is not a
		// login. commit writes synchronously, so the second splash reads them.
		context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
				.putString("User_Uid", "13800000000").putString("User_pwd", "secret").commit();
		Robolectric.buildActivity(LogoA_h.class).setup();
		assertFalse(JPushInterface.isPushStopped(context));
	}
}
