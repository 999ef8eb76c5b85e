/*
 * Opens M1006FA from the intent that Tab_HomeA_H's btn_06 starts. It checks the toolbar title and
 * the up affordance, then clicks the home menu item and expects the screen to finish.
 */
package com.fx678.finace.m1006.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.fx678.finace.activitys.Tab_HomeA_H;
import com.fx678.huanrong.finace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class M1006FATest {

	@Test
	public void homeButton06OpensTheTitledScreenThatUpCloses() {
		Tab_HomeA_H home = Robolectric.buildActivity(Tab_HomeA_H.class).setup().get();
		home.findViewById(R.id.btn_06).performClick();
		M1006FA screen = Robolectric.buildActivity(M1006FA.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("微信", ((Toolbar) screen.findViewById(R.id.my_awesome_toolbar)).getTitle());
		// DISPLAY_HOME_AS_UP is one bit among the display options, so it is tested with a mask;
		// other bits may also be set.
		assertTrue((screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
		shadowOf(screen).clickMenuItem(android.R.id.home);
		assertTrue(screen.isFinishing());
	}
}
