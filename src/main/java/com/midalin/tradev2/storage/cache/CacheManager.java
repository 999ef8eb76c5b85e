/*
 * Empties the trade session's in-memory state at logout through one lazily made instance, one
 * holder after another.
 */
package com.midalin.tradev2.storage.cache;

import com.midalin.tradev2.AppSession;
import com.midalin.tradev2.control.LoginManager;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.data.market.KLineDataManager;
import com.midalin.tradev2.refresh.RefreshManager;
import com.midalin.tradev2.trade.TradeContext;
import com.midalin.tradev2.util.XmlReader;

/**
 * The data the trade session holds in memory; clear() drops it at logout.
 */
public class CacheManager {

	private static CacheManager instance;

	public static CacheManager getInstance() {
		if (instance == null) {
			instance = new CacheManager();
		}
		return instance;
	}

	public void clear() {
		// Stopping first nulls the refresh timer, so a quote request already posted to the main
		// thread sees null and skips itself.
		RefreshManager.getInstance().stop();
		TradeStateManager.clear();
		TradeContext.getInstance().viewStack.clear();
		TradeContext.getInstance().modeStack.clear();
		DictionaryManager.getInstance().clear();
		// Also drops the time-share data, so needsRefresh and hasTimeShareData then report every
		// chart as missing.
		KLineDataManager.clear();
		LoginManager.firmList = null;
		LoginManager.nameMap = null;
		XmlReader.getInstance().reset();
		AppSession.clear();
	}
}
