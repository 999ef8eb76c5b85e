/*
 * Checks LoginPrefs.isLoggedIn against the tlogin_config prefs. It is false when they are empty,
 * still false with only User_Uid, and true once User_pwd is also stored. Each commit writes
 * synchronously, so the next call sees the value.
 */
package com.fx678.finace.mxxxxhl.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginPrefsTest {

    @Test
    public void loggedInOnlyWithBothUidAndPassword() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(LoginPrefs.isLoggedIn(context));
        context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
                .putString("User_Uid", "13800000000").commit();
        assertFalse(LoginPrefs.isLoggedIn(context));
        context.getSharedPreferences("tlogin_config", Context.MODE_PRIVATE).edit()
                .putString("User_pwd", "secret").commit();
        assertTrue(LoginPrefs.isLoggedIn(context));
    }
}
