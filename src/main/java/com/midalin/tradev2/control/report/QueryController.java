package com.midalin.tradev2.control.report;

import org.w3c.dom.Element;

public class QueryController {
	// TODO: issue 13 reports: the report pages fill this

	private static QueryController instance;

	public static QueryController getInstance() {
		if (instance == null) {
			instance = new QueryController();
		}
		return instance;
	}

	public void queryDealRecords(String startTime, String endTime, String from, int tag) {
	}

	public void queryCloseRecords(String startTime, String endTime, String from, int tag) {
	}

	public void queryHoldRecords(String startTime, String endTime, String from, int tag) {
	}

	public void queryCapitalFlow(String startTime, String endTime, String from, int tag) {
	}

	public void queryCapitalState(String startTime, String endTime, String from, int tag) {
	}

	public void queryCapitalState2(String startTime, String endTime, String from, int tag) {
	}

	public void queryInterestRecords(String startTime, String endTime, String from, int tag) {
	}

	public void handleReply(int tag, Element root) {
	}
}
