/*
 * Each test logs in through the base helper, changes the stub trade server, then makes one status
 * poll run and waits on the main looper until its reply shows in the screen, in a toast or in
 * TradeStateManager's static fields. The poll runs either directly through AlarmManager.poll() or
 * through a connectivity broadcast.
 */
package com.midalin.tradev2.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.midalin.tradev2.AppSession;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.TradeTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.TradeServer;

/**
 * The status heartbeat: each poll's packet goes to the trade server and its answer (market state,
 * server time, deals, notices, the session's end) comes back into the trade screen.
 */
public class TradeStateManagerTest extends TradeTestBase {

	/**
	 * Reads the shown text of the TextView with this id under root.
	 */
	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void pollShowsTheMarketStateTheServerClockAndTheNoticeToast() {
		Main main = login("100001", "888888");
		main.findViewById(R.id.menu_state).performClick();
		View state = main.getCurrentView();
		// Both values are set on the stub before polling, so that the poll's reply carries them.
		TradeServer.marketStatus = 3;
		TradeServer.noticeNum = 1;
		AlarmManager.getInstance().poll();
		waitFor(() -> "休市中".equals(text(state, R.id.tv_state)));
		assertEquals("您有新的公告  请注意查收", ShadowToast.getTextOfLatestToast());
		// Only the format is checked, because the value comes from the server's clock.
		waitFor(() -> text(state, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertTrue(TradeStateManager.serverTime > 0);
	}

	@Test
	public void aDealOfThePollIsAlertedWithItsOpenOrCloseAndSide() {
		login("100001", "888888").getSharedPreferences("set", Context.MODE_PRIVATE).edit().putBoolean("isJump", true).commit();
		TradeServer.addDeal(TradeServer.ACCOUNTS.get("100001"), 7, "AG", 2, 2, 1);
		AlarmManager.getInstance().poll();
		waitFor(() -> "7号委托成交\n白银 建仓卖出2手".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void whenTheNetworkComesBackTheHandshakeReadsTheStatusWholeThoughDealsCameMeanwhile() {
		login("100001", "888888");
		// With the alarm stopped, the only thing that can read the queued deal and the push
		// sequence of 5 is the handshake after reconnecting.
		AlarmManager.getInstance().stop();
		TradeServer.addDeal(TradeServer.ACCOUNTS.get("100001"), 7, "AG", 2, 2, 1);
		TradeServer.pushSeq = 5;
		Application app = RuntimeEnvironment.getApplication();
		// A broadcast with no connectivity, then a plain one, acts out the network going away and
		// coming back.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true));
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		waitFor(() -> !AlarmManager.getInstance().isStopped());
		assertEquals(5, TradeStateManager.lastPushSeq);
	}

	@Test
	public void aLoginElsewhereKicksThisSessionOut() throws Exception {
		Main main = login("100001", "888888");
		// A second login for the same account on the stub makes the next poll report this session
		// as replaced.
		TradeServer.answer(null, "<REQ name=\"login\"><USER_ID>100001</USER_ID><PASSWORD>888888</PASSWORD></REQ>");
		AlarmManager.getInstance().poll();
		waitFor(main::isFinishing);
		assertTrue(AlarmManager.getInstance().isStopped());
		// The toast is read only after the screen is destroyed through the base's controller.
		mainController.destroy();
		assertEquals("您的账号已在别处登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewTradingDayLogsOut() {
		Main main = login("100001", "888888");
		TradeServer.newDay();
		AlarmManager.getInstance().poll();
		waitFor(main::isFinishing);
		assertTrue(AlarmManager.getInstance().isStopped());
		assertEquals("", AppSession.getToken());
		mainController.destroy();
		assertEquals("新的交易日已开始，请重新登录", ShadowToast.getTextOfLatestToast());
	}
}
