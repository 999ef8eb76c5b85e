/*
 * Checks the trade login: the home screen after a good password, the error dialog for a wrong one,
 * logout, a forced password change, a login refused because another device took the session, and
 * that the app's trade login activity is this same login. Tests log in, or open the login screen
 * and submit, through the base class, then compare screens and dialogs with the stub trade
 * server's accounts and sessions. The alarm manager and the session values are shared singletons
 * the tests read directly.
 */
package com.midalin.tradev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fx678.finace.trading.tactivitys.TLoginA;
import com.midalin.tradev2.control.AlarmManager;
import com.midalin.tradev2.control.LoginManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stubs.TradeServer;

public class TradeLoginTest extends TradeTestBase {

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void goodPasswordReachesTheTradeHomeWithLiveRowsAndTheMarketState() {
		Main main = login("100001", "888888");
		View home = main.getCurrentView();
		RadioGroup metals = (RadioGroup) home.findViewById(R.id.rgcenter);
		// The home screen offers three metals and, for the first, six rows; the second row holds a
		// sell price with two decimals.
		assertEquals(3, metals.getChildCount());
		assertEquals("白银", ((TextView) metals.getChildAt(0)).getText().toString());
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.listView);
		assertEquals(6, rows.getChildCount());
		assertEquals("白银", text(rows.getChildAt(0), R.id.rightdisplay));
		String sell = text(rows.getChildAt(1), R.id.rightdisplay);
		assertTrue(sell.matches("\\d+\\.\\d\\d"));
		assertEquals("合同100001", AppSession.getContract());
		assertEquals("M100001", LoginManager.getInstance().getEMId());
		assertEquals("首次登录", LoginManager.getInstance().getLastLoginTime());
		// The app's token must be the session key the server handed out for this account.
		assertEquals(TradeServer.ACCOUNTS.get("100001").session.sessionKey, AppSession.getToken());

		main.findViewById(R.id.menu_state).performClick();
		View state = main.getCurrentView();
		waitFor(() -> "交易中".equals(text(state, R.id.tv_state)));
		assertEquals("100001", text(state, R.id.tv_loginuser));
		assertEquals("trade.example", text(state, R.id.tv_environment));
		// Logging in also starts the alarm manager, which logout is expected to stop.
		assertTrue(AlarmManager.getInstance() != null && !AlarmManager.getInstance().isStopped());
	}

	@Test
	public void wrongPasswordShowsTheErrorDialog() {
		Enter enter = openLogin();
		submit(enter, "100001", "000000");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("账号或密码错误", shadowOf(dialog).getMessage().toString());
		// After the error, the login button stays usable and the screen stays open for another
		// try.
		assertTrue(enter.findViewById(R.id.btn_login).isEnabled());
		assertFalse(enter.isFinishing());
	}

	@Test
	public void logoutEndsTheSessionAndReturns() {
		Main main = login("100001", "888888");
		main.findViewById(R.id.menu_logout).performClick();
		assertTrue(main.isFinishing());
		assertTrue(AlarmManager.getInstance().isStopped());
		// The server drops the session in the background, so the test polls for it.
		waitFor(() -> TradeServer.ACCOUNTS.get("100001").session == null);
	}

	@Test
	public void aForcedPasswordChangeComesBeforeTrading() {
		Enter enter = openLogin();
		// Account 100002 must change its password before it can trade; the dialog's view is the
		// input for the new one.
		submit(enter, "100002", "123456");
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText input = (EditText) shadowOf(dialog).getView();
		input.setText("654321");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		openHome(enter);
		// Reaching home proves the change went through, and the server now keeps the new password.
		assertEquals("654321", TradeServer.ACCOUNTS.get("100002").password);
	}

	@Test
	public void aRefusedTradeLoginOffersRetryAndQuitAndTheNextLoginWorks() throws Exception {
		Enter enter = openLogin();
		submit(enter, "100001", "888888");
		// Waits until login has handed over to the next screen, so the session is taken away
		// between login and the trade screen's own logon.
		waitFor(() -> shadowOf(enter).peekNextStartedActivity() != null);
		// another device logs in to the same account before the trade screen's logon
		TradeServer.answer(null, "<REQ name=\"login\"><USER_ID>100001</USER_ID><PASSWORD>888888</PASSWORD></REQ>");
		Main main = openMain(enter);
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals(main.getString(R.string.midalin_v2_loginerro), shadowOf(first).getMessage().toString());
		// Accepting the first error leads to a second dialog, whose negative button closes the
		// trade screen without a login.
		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != first);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(main::isFinishing);
		assertFalse(main.loggedIn);
		// A later login with the same account and password works again.
		assertTrue(login("100001", "888888").loggedIn);
	}

	@Test
	public void theAppsTradeLoginScreenIsThisLogin() {
		// The app's trade login activity is driven with the same helpers as the login screen.
		Enter login = Robolectric.buildActivity(TLoginA.class).setup().get();
		submit(login, "100001", "888888");
		assertTrue(openHome(login).loggedIn);
	}
}
