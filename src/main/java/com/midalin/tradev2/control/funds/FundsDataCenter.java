package com.midalin.tradev2.control.funds;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;

public class FundsDataCenter {
	// TODO: issue 13 funds: the funds pages fill this

	private static FundsDataCenter instance;

	public static FundsDataCenter getInstance() {
		if (instance == null) {
			instance = new FundsDataCenter();
		}
		return instance;
	}

	public ArrayList bankLabels = new ArrayList(), bankTimes = new ArrayList(), bankNames = new ArrayList(), bankSupport = new ArrayList();
	public ArrayList records = new ArrayList(), extraRecords = new ArrayList();
	public String[] marketLabels = new String[0];
	public String[] totals = new String[] { "0.00", "0.00" };
	public int recordCount;
	public HashMap detailMap = new HashMap();

	/** Whether a reply tag is one of the funds pages'. */
	public boolean handles(int tag) {
		return false;
	}

	public void handleReply(int tag, Element root) {
	}
}
