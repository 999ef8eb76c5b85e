package com.midalin.tradev2.data.request;

/**
 * The K-line requests under the portrait screen's names: the same data and requests as
 * data.market.KLineDataManager, which holds them.
 */
public class DataRequestManager extends com.midalin.tradev2.data.market.KLineDataManager {

	private static DataRequestManager instance;

	public static DataRequestManager getInstance() {
		if (instance == null) {
			instance = new DataRequestManager();
		}
		return instance;
	}
}
