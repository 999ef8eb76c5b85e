package com.midalin.tradev2.ui.dealquery;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.LoginManager;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.trade.TradeContext;

/**
 * The trade tab's controller: after the trade login it loads the firms, their dictionary and the
 * commodities in turn, builds the trade home page, and refreshes it as quotes come in.
 */
public class TradePanel {

	private static TradePanel instance;

	public static TradePanel getInstance() {
		if (instance == null) {
			instance = new TradePanel();
		}
		return instance;
	}

	/** The trade login went through: the firm list comes first (7001, then its dictionary 7003). */
	public void onLoginSuccess() {
		LoginManager.getInstance().requestFirmDetail(Main.getInstance(), 7001);
	}

	/** The firms' dictionary is in: the commodities come next. */
	public void onDictionaryLoaded() {
		LoginManager.requestCommodityInfo(Main.getInstance(), DictionaryManager.COMMODITIES);
	}

	/** The firms were loaded again after their count changed. */
	public void onDictionaryReloaded() {
		refresh(0);
	}

	/** The commodities are in: the home page shows them, and the dictionary check (703) starts the quote refresh. */
	public void onCommoditiesLoaded() {
		if (!DictionaryManager.metalCodes.isEmpty()) {
			TradeContext.getInstance().createView();
		}
		DictionaryManager.getInstance().requestDictionary(Main.getInstance(), 703);
	}

	/** New quotes or a new session: the page shown follows them. */
	public void refresh(int mode) {
		if (!TradeContext.getInstance().viewStack.isEmpty()) {
			TradeContext.getInstance().refresh();
		}
	}
}
