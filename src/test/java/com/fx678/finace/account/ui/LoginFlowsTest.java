/*
 * Drives the login, registration and password-reset screens through Robolectric against stub
 * servers, reaching each screen from the Me tab the way a user would, through AccountScreens. Each
 * test sets up accounts in AccountServer, types into the fields and clicks, then polls with await
 * until a toast, a picture, a countdown text or the screen finishing shows the outcome. What the
 * screens saved is read back from the "tlogin_config" shared preferences. tearDown closes every
 * screen started through AccountScreens before stopping the servers, so nothing started in one
 * test keeps running into the next.
 */
package com.fx678.finace.account.ui;

import static com.fx678.finace.account.ui.AccountScreens.await;
import static com.fx678.finace.account.ui.AccountScreens.logIn;
import static com.fx678.finace.account.ui.AccountScreens.open;
import static com.fx678.finace.account.ui.AccountScreens.openMeTab;
import static com.fx678.finace.account.ui.AccountScreens.started;
import static com.fx678.finace.account.ui.AccountScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.fx678.finace.activitys.MainA;
import com.fx678.finace.util.Md5Util;
import com.fx678.huanrong.finace.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.AccountServer;
import stubs.StubServer;
import stubs.TabHosting;

/**
 * Registers the TabHosting shadows for the tab classes that openMeTab goes through: the TabHost
 * and the LocalActivityManager it reads the Me tab's activity from.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class LoginFlowsTest {
	// The "tlogin_config" preferences, read after each flow to see what a screen stored or
	// cleared.
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Set before any MainA is built, so each openMeTab call starts the main screen with its ad
		// marked as shown.
		MainA.adShown = true;
		// Servers must be up before a screen sends its first request; they are stopped again in
		// tearDown.
		StubServer.start();
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("tlogin_config", Context.MODE_PRIVATE);
	}

	@After
	public void tearDown() {
		// Runs before the servers stop, so no started screen is still alive when they go away.
		AccountScreens.closeStarted();
		StubServer.stop();
	}

	// Resetting the toast record after a match stops a later awaitToast with the same text from
	// passing on this old toast; the wrong-password toast, for one, is awaited twice in a row.
	private static void awaitToast(String text) throws InterruptedException {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
	}

	// Returns null when the field has no error; callers call toString on it, so a missing error
	// fails the test with a NullPointerException.
	private static CharSequence error(android.app.Activity screen, int field) {
		return ((EditText) screen.findViewById(field)).getError();
	}

	// The register screen opens from the login screen's options menu, not from a view, so its
	// Intent is taken with started rather than open.
	private static MXXXXRegisterA openRegister() {
		MXXXXLoginA login = open(openMeTab(), R.id.btn_ab_right, MXXXXLoginA.class);
		shadowOf(login).clickMenuItem(R.id.menu_register);
		return started(login, MXXXXRegisterA.class);
	}

	// Two clicks in a chain: the Me tab's right action button opens the login screen, whose
	// find-password button opens the reset screen.
	private static MXXXXFindPswdA openReset() {
		return open(open(openMeTab(), R.id.btn_ab_right, MXXXXLoginA.class), R.id.btn_findpswd, MXXXXFindPswdA.class);
	}

	@Test
	public void loginStoresTheUserAndCloses() throws Exception {
		AccountServer.register("13700000001", "pass01");
		MXXXXLoginA login = logIn(openMeTab(), "13700000001", "pass01");
		await(login::isFinishing);
		// Both keys hold the mobile number exactly as typed.
		assertEquals("13700000001", prefs.getString("username", null));
		assertEquals("13700000001", prefs.getString("User_Mobile", null));
		// Only a digest of the password is kept.
		assertEquals(Md5Util.md5("pass01"), prefs.getString("User_pwd", null));
		assertEquals(Md5Util.md5("pass01"), prefs.getString("password", null));
		// Their values are not fixed by the test, so only that they are non-empty is checked.
		assertFalse(prefs.getString("User_Uid", "").isEmpty());
		assertFalse(prefs.getString("USER_LOGIN_KEY", "").isEmpty());
	}

	@Test
	public void loginChecksItsFieldsAndToastsTheServersAnswers() throws Exception {
		AccountServer.register("13700000002", "pass02");
		// An empty password puts its error on the name field, and no request is sent.
		MXXXXLoginA login = logIn(openMeTab(), "13700000002", "");
		assertEquals("请输入用户名或密码", error(login, R.id.edit_name).toString());
		type(login, R.id.edit_name, "1370000");
		type(login, R.id.edit_phone, "pass02");
		login.findViewById(R.id.edit_submit).performClick();
		// A seven-digit name is not rejected locally; the server's answer arrives later as a
		// toast, so it is awaited.
		awaitToast("账号密码错误，请重新尝试");
		// With no active network the screen refuses at once, so that toast is read straight after
		// the click without awaiting; the saved NetworkInfo is put back so the following requests
		// go out.
		ConnectivityManager network = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo connected = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		type(login, R.id.edit_name, "13700000002");
		login.findViewById(R.id.edit_submit).performClick();
		assertEquals("您的网络有问题，请稍候再试", ShadowToast.getTextOfLatestToast());
		shadowOf(network).setActiveNetworkInfo(connected);
		// Rows come in pairs, credentials then the toast expected for them, so the loop steps by
		// two: i = 0 tries a wrong password, i = 2 an unregistered number, i = 4 a number starting
		// 12 that is refused as malformed.
		String[][] answers = { { "13700000002", "wrong" }, { "账号密码错误，请重新尝试" }, { "13700000099", "pass02" },
				{ "手机号未注册" }, { "12700000002", "pass02" }, { "手机号码不规范" } };
		for (int i = 0; i < answers.length; i += 2) {
			type(login, R.id.edit_name, answers[i][0]);
			type(login, R.id.edit_phone, answers[i][1]);
			login.findViewById(R.id.edit_submit).performClick();
			awaitToast(answers[i + 1][0]);
		}
		// No failure closed the screen or stored a uid.
		assertFalse(login.isFinishing());
		assertEquals("", prefs.getString("User_Uid", ""));
	}

	@Test
	public void registerThroughThePictureCodeThenLogIn() throws Exception {
		MXXXXRegisterA register = openRegister();
		type(register, R.id.edit_name, "13700000003");
		type(register, R.id.edit_phone, "pass03");
		// With valid fields, verify fetches a picture code in the background; the ImageView gets
		// its drawable once the answer is back.
		register.findViewById(R.id.btn_verify).performClick();
		ImageView picture = (ImageView) register.findViewById(R.id.img_verify);
		await(() -> picture.getDrawable() != null);
		// typed with the space a keyboard leaves after a word
		type(register, R.id.et_verify, AccountServer.pictureCode("13700000003") + " ");
		register.findViewById(R.id.edit_submit).performClick();
		// Success closes the register screen; the login through a fresh Me tab then shows the
		// server kept the new account.
		await(register::isFinishing);
		assertEquals("注册成功，请用注册的手机号和密码登录", ShadowToast.getTextOfLatestToast());
		await(logIn(openMeTab(), "13700000003", "pass03")::isFinishing);
	}

	@Test
	public void registerChecksItsFieldsAndTheCodeAndRefusesARegisteredPhone() throws Exception {
		MXXXXRegisterA register = openRegister();
		// A number that fails the mobile check gets a field error before any picture is fetched.
		type(register, R.id.edit_name, "12345678901");
		register.findViewById(R.id.btn_verify).performClick();
		assertEquals("非手机号", error(register, R.id.edit_name).toString());
		type(register, R.id.edit_name, "13700000004");
		type(register, R.id.edit_phone, "pass");
		register.findViewById(R.id.btn_verify).performClick();
		// Passwords shorter than six characters are refused on the password field.
		assertEquals("最低6位密码", error(register, R.id.edit_phone).toString());
		type(register, R.id.edit_phone, "pass04");
		// A two-character code fails the four-character check on submit; since no picture was
		// asked for yet, AccountServer holds no code for this number.
		type(register, R.id.et_verify, "12");
		register.findViewById(R.id.edit_submit).performClick();
		assertEquals("4位验证码", error(register, R.id.et_verify).toString());
		assertNull(AccountServer.pictureCode("13700000004"));

		register.findViewById(R.id.btn_verify).performClick();
		ImageView picture = (ImageView) register.findViewById(R.id.img_verify);
		await(() -> picture.getDrawable() != null);
		Drawable first = picture.getDrawable();
		String code = AccountServer.pictureCode("13700000004");
		// Picks a code sure to differ from the issued one: "1111" when the code is "0000",
		// otherwise "0000".
		type(register, R.id.et_verify, code.equals("0000") ? "1111" : "0000");
		register.findViewById(R.id.edit_submit).performClick();
		awaitToast("验证码错误");
		// A wrong code brings a new picture.
		await(() -> picture.getDrawable() != first);

		// An already registered number passes the code step and is refused only by the server.
		AccountServer.register("13700000005", "pass05");
		type(register, R.id.edit_name, "13700000005");
		register.findViewById(R.id.btn_verify).performClick();
		// Waits on the server issuing a code rather than on the picture, since the ImageView
		// already shows one from before.
		await(() -> AccountServer.pictureCode("13700000005") != null);
		type(register, R.id.et_verify, AccountServer.pictureCode("13700000005"));
		register.findViewById(R.id.edit_submit).performClick();
		awaitToast("手机号已注册");
		assertFalse(register.isFinishing());
	}

	@Test
	public void resetThroughTheSmsCodeThenLogInWithTheNewPassword() throws Exception {
		AccountServer.register("13700000006", "pass06");
		MXXXXFindPswdA reset = openReset();
		type(reset, R.id.edit_name, "13700000006");
		// A successful send toasts, then turns the button into a countdown that cannot be clicked
		// while it runs.
		reset.findViewById(R.id.btn_verify).performClick();
		awaitToast("发送成功");
		Button send = (Button) reset.findViewById(R.id.btn_verify);
		await(() -> "59秒后可重新获取".equals(send.getText().toString()));
		assertFalse(send.isClickable());
		type(reset, R.id.et_verify, AccountServer.smsCode("13700000006"));
		// The & and # must survive the reset unchanged, since the later login types the very same
		// text.
		type(reset, R.id.edit_newPwd, "new&pass#06");
		reset.findViewById(R.id.edit_submit).performClick();
		await(reset::isFinishing);
		assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
		await(logIn(openMeTab(), "13700000006", "new&pass#06")::isFinishing);
	}

	@Test
	public void resetChecksItsFieldsAndTheCode() throws Exception {
		AccountServer.register("13700000007", "pass07");
		MXXXXFindPswdA reset = openReset();
		// Seven digits fail the length check on the field itself, with no request.
		type(reset, R.id.edit_name, "1370000");
		reset.findViewById(R.id.btn_verify).performClick();
		assertEquals("位数错误", error(reset, R.id.edit_name).toString());
		// A well-formed but unregistered number goes to the server and comes back as a toast.
		type(reset, R.id.edit_name, "13700000098");
		reset.findViewById(R.id.btn_verify).performClick();
		awaitToast("手机号未注册");

		type(reset, R.id.edit_name, "13700000007");
		reset.findViewById(R.id.btn_verify).performClick();
		awaitToast("发送成功");
		String code = AccountServer.smsCode("13700000007");
		type(reset, R.id.et_verify, code);
		reset.findViewById(R.id.edit_submit).performClick();
		// An empty new password is caught locally even with the right code.
		assertEquals("密码不能为空！", error(reset, R.id.edit_newPwd).toString());
		// Same trick as in the register test, with six digits: "111111" when the code is "000000",
		// otherwise "000000".
		type(reset, R.id.et_verify, code.equals("000000") ? "111111" : "000000");
		type(reset, R.id.edit_newPwd, "newpass07");
		reset.findViewById(R.id.edit_submit).performClick();
		awaitToast("验证码错误");
		assertFalse(reset.isFinishing());

		// Closed before the code is sent, the screen fails nothing.
		ActivityController<MXXXXFindPswdA> closed = Robolectric.buildActivity(MXXXXFindPswdA.class).setup();
		type(closed.get(), R.id.edit_name, "13700000007");
		closed.get().findViewById(R.id.btn_verify).performClick();
		closed.pause().stop().destroy();
		awaitToast("发送成功");
	}

	@Test
	public void countdownResumesWhereItWasAndEndsWithTheButtonBack() throws Exception {
		MXXXXLoginA login = open(openMeTab(), R.id.btn_ab_right, MXXXXLoginA.class);
		// A code was sent 50 seconds ago.
		prefs.edit().putLong("timeback2_start2", System.currentTimeMillis() / 1000 - 50).commit();
		// The reset screen reads the stored start time when it opens and resumes the countdown
		// from it.
		Button send = (Button) open(login, R.id.btn_findpswd, MXXXXFindPswdA.class).findViewById(R.id.btn_verify);
		await(() -> send.getText().toString().endsWith("秒后可重新获取"));
		// With the start 50 seconds back, the seconds left must lie in 1..9; the message names the
		// value if not.
		int left = Integer.parseInt(send.getText().toString().replace("秒后可重新获取", ""));
		assertTrue(String.valueOf(left), left >= 1 && left <= 9);
		assertFalse(send.isClickable());
		// Waits until the button text returns, at most the 20 seconds await allows; the stored
		// start is then reset to 0.
		await(() -> "获取验证码".equals(send.getText().toString()));
		assertTrue(send.isClickable());
		assertEquals(0, prefs.getLong("timeback2_start2", -1));
	}
}
