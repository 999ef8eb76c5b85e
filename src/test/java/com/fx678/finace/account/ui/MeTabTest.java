/*
 * Tests the Me tab of MainA as the account entry point: its nickname label and right action button
 * follow the login state, the user page loads a signed address, logging out forgets the user, a
 * login on another device forces a logout, and the settings push switch stops and resumes push.
 * Setup matches LoginFlowsTest, with stub servers per test, the "tlogin_config" preferences and
 * AccountScreens to start screens and close them in tearDown. A change of login state shows on the
 * tab only once it resumes, which reselect brings about by switching tabs.
 */
package com.fx678.finace.account.ui;

import static com.fx678.finace.account.ui.AccountScreens.await;
import static com.fx678.finace.account.ui.AccountScreens.logIn;
import static com.fx678.finace.account.ui.AccountScreens.open;
import static com.fx678.finace.account.ui.AccountScreens.openMeTab;
import static com.fx678.finace.account.ui.AccountScreens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.SwitchCompat;
import android.webkit.WebView;
import android.widget.TabHost;
import android.widget.TextView;

import com.fx678.finace.activitys.MainA;
import com.fx678.finace.mxxxxhl.login.LoginPrefs;
import com.fx678.finace.mxxxxhl.tools.AccountApi;
import com.fx678.finace.util.JsonHttpClient;
import com.fx678.finace.util.Md5Util;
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

import cn.jpush.android.api.JPushInterface;
import stubs.AccountServer;
import stubs.StubServer;
import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class MeTabTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		MainA.adShown = true;
		StubServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		AccountScreens.closeStarted();
		StubServer.stop();
	}

	// The nickname view reads "未登录" while logged out.
	private static String nickname(MXXXXListA me) {
		return ((TextView) me.findViewById(R.id.newstitle)).getText().toString();
	}

	/** Goes to the home tab and back, which resumes the Me tab. */
	private static void reselect(MXXXXListA me) {
		// The Me tab runs inside MainA, so its parent is the MainA whose tabs are switched; 4 is
		// the tab openMeTab selects.
		TabHost tabs = ((MainA) me.getParent()).getTabHost();
		tabs.setCurrentTab(0);
		tabs.setCurrentTab(4);
	}

	@Test
	public void loggedOutShowsSoAndItsButtonOpensTheLogin() {
		MXXXXListA me = openMeTab();
		assertEquals("未登录", nickname(me));
		open(me, R.id.btn_ab_right, MXXXXLoginA.class);
	}

	@Test
	public void loggedInShowsTheNicknameAndItsButtonOpensTheUserPage() throws Exception {
		AccountServer.register("13900000001", "secret1");
		MXXXXListA me = openMeTab();
		await(logIn(me, "13900000001", "secret1")::isFinishing);
		reselect(me);
		// The label masks the number, keeping the first three and last four digits: 13900000001
		// shows as 139****0001.
		await(() -> "139****0001".equals(nickname(me)));
		// Logged in, the same button opens the user page instead of the login.
		open(me, R.id.btn_ab_right, MXXXXUserA.class);
	}

	@Test
	public void aLoginElsewhereLogsOutHereAndOffersTheLogin() throws Exception {
		AccountServer.register("13900000002", "secret2");
		MXXXXListA me = openMeTab();
		await(logIn(me, "13900000002", "secret2")::isFinishing);
		reselect(me);
		await(() -> "139****0002".equals(nickname(me)));
		// The same account logs in on another device.
		assertEquals("13900000002", new AccountApi().login("13900000002", "secret2").getUser().getMobile());
		// On resuming, the tab finds its session gone: it logs out, sets USER_CHANGE and shows a
		// dialog.
		reselect(me);
		await(() -> "未登录".equals(nickname(me)));
		assertFalse(LoginPrefs.isLoggedIn(me));
		assertTrue(prefs.getBoolean("USER_CHANGE", false));
		AlertDialog kicked = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("该账号在其他设备登陆过,请重新登陆！", shadowOf(kicked).getMessage().toString());
		kicked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the button's start of the login screen happen before started
		// checks for it.
		ShadowLooper.idleMainLooper();
		started(me, MXXXXLoginA.class);
	}

	@Test
	public void userPageOpensTheSignedAddressAndLogOutForgetsTheUser() throws Exception {
		AccountServer.register("13900000003", "secret3");
		await(logIn(openMeTab(), "13900000003", "secret3")::isFinishing);
		// A new Me tab shows the nickname without any reselect.
		MXXXXListA me = openMeTab();
		await(() -> "139****0003".equals(nickname(me)));
		MXXXXUserA user = open(me, R.id.btn_ab_right, MXXXXUserA.class);
		String uid = prefs.getString("User_Uid", "");
		String page = shadowOf((WebView) user.findViewById(R.id.userInfo_webview)).getLastLoadedUrl();
		// The code is the MD5 of the uid followed by a fixed key; fetching the address from the
		// stub server returns a page naming the mobile.
		assertEquals("http://mapp.example/Users/index?uid=" + uid + "&code=" + Md5Util.md5(uid + "YOUR_USER_CODE_KEY"), page);
		assertTrue(new JsonHttpClient().get(page).contains("13900000003"));

		// The logout menu item closes the user page, clears login state and blanks the nickname,
		// so a new Me tab shows logged out.
		shadowOf(user).clickMenuItem(R.id.menu_flyout);
		assertTrue(user.isFinishing());
		assertFalse(LoginPrefs.isLoggedIn(user));
		assertEquals("", prefs.getString("User_NickName", null));
		assertEquals("未登录", nickname(openMeTab()));
	}

	@Test
	public void pushSwitchStopsAndResumesPush() {
		MXXXXSettingA setting = open(openMeTab(), R.id.layout_setting, MXXXXSettingA.class);
		SwitchCompat push = (SwitchCompat) setting.findViewById(R.id.switch_news_notify);
		assertTrue(push.isChecked());
		// Each click flips push: off stops JPush and saves the switch as false, on resumes it.
		push.performClick();
		assertEquals("推送已关闭", ShadowToast.getTextOfLatestToast());
		assertFalse(LoginPrefs.getNotifySwitch(setting));
		assertTrue(JPushInterface.isPushStopped(setting));
		push.performClick();
		assertEquals("推送已打开", ShadowToast.getTextOfLatestToast());
		assertFalse(JPushInterface.isPushStopped(setting));
		// A new settings screen reads the saved switch, which is on again.
		assertTrue(((SwitchCompat) open(openMeTab(), R.id.layout_setting, MXXXXSettingA.class)
				.findViewById(R.id.switch_news_notify)).isChecked());
	}
}
