package com.midalin.tradev2.data.request;

import com.midalin.tradev2.data.market.TimeShareDataManager;

/**
 * The time-share data under the portrait screen's name (loadKLine, hasKLine): the same data and
 * requests as TimeShareDataManager, which holds them.
 */
public class KLineDataManager extends TimeShareDataManager {

	private static KLineDataManager instance;

	public static KLineDataManager getInstance() {
		if (instance == null) {
			instance = new KLineDataManager();
		}
		return instance;
	}
}
