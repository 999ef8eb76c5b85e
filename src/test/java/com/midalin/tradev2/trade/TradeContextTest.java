/*
 * Logs in through the base helper and checks the trade home against the stub server's commodities
 * and firms. It reads the static DictionaryManager.metalMap and the LoginManager lists that the
 * login fills.
 */
package com.midalin.tradev2.trade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.TradeTestBase;
import com.midalin.tradev2.control.LoginManager;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.model.FirmRecord;
import com.midalin.tradev2.refresh.RefreshManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubs.TradeServer;

/**
 * The trade home page and the data under it: firms, their dictionary, commodities and quotes.
 */
public class TradeContextTest extends TradeTestBase {

	/**
	 * Reads the rightdisplay text of the i-th child of listView. Only rows that are laid out as
	 * children can be read this way.
	 */
	static String row(View home, int i) {
		ViewGroup rows = (ViewGroup) home.findViewById(R.id.listView);
		return ((TextView) rows.getChildAt(i).findViewById(R.id.rightdisplay)).getText().toString();
	}

	@Test
	public void aCommodityButtonShowsItsSixRowsAndTheTitleButtonRefreshesThem() {
		Main main = login("100001", "888888");
		View home = main.getCurrentView();
		RadioGroup metals = (RadioGroup) home.findViewById(R.id.rgcenter);
		metals.getChildAt(1).performClick();
		// Row 0 shows the name and row 1 the sell price from metalMap.
		assertEquals("黄金", row(home, 0));
		assertEquals(DictionaryManager.metalMap.get("AU").get("sell"), row(home, 1));
		assertEquals(1, TradeContext.getInstance().selectedIndex);
		String sell = row(home, 1);
		// The stub's next quote steps by at most half a percent and can round to the same price: move it away first.
		TradeServer.COMMODITIES.stream().filter(c -> c.code.equals("AU")).forEach(c -> c.price += 10);
		home.findViewById(R.id.righttb).performClick();
		waitFor(() -> !sell.equals(row(home, 1)));
		// Row 2 is expected to be row 1 plus 0.5 with two decimals; for example, 5000.00 gives
		// 5000.50.
		assertEquals(String.format("%.2f", Double.parseDouble(row(home, 1)) + 0.5), row(home, 2));
		assertTrue(RefreshManager.getInstance().isRunning());
	}

	@Test
	public void buildIsRefusedForACommodityWithoutAQuote() {
		Main main = login("100001", "888888");
		DictionaryManager.metalMap.remove("AG");
		main.getCurrentView().findViewById(R.id.build).performClick();
		assertEquals("该商品信息异常,无法进行此操作", ShadowToast.getTextOfLatestToast());
		// The refused build pushes no page, so home stays alone on the view stack.
		assertEquals(1, TradeContext.getInstance().viewStack.size());
	}

	@Test
	public void firmsKeepTheShownOnesAndAChangedFirmCountReloadsThem() {
		Main main = login("100001", "888888");
		assertEquals(2, LoginManager.firmList.size());
		assertEquals("华东会员", ((FirmRecord) LoginManager.firmList.get(0)).getZm());
		assertEquals("华南会员", LoginManager.nameMap.get("002"));
		TradeServer.FIRMS.add(new String[] { "004", "华北会员", "1" });
		// The stub now has one more firm. After the reload, nameMap holds four entries while
		// firmList holds three, so the map also keeps a name that the list does not.
		DictionaryManager.getInstance().requestDictionary(main, 703);
		waitFor(() -> LoginManager.firmList.size() == 3 && LoginManager.nameMap.size() == 4);
		assertEquals("华北会员", LoginManager.nameMap.get("004"));
	}
}
