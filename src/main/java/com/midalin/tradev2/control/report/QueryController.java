/*
 * Sends each report query as a request with STARTTIME, ENDTIME and FROM under its own operation
 * name and the caller's tag. handleReply then checks REP for success, collects the SUM texts and
 * the REC rows, and gives both, with the tag, to the page that owns that tag. The tag is the only
 * link between a request and the page it fills.
 */
package com.midalin.tradev2.control.report;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.ui.capital.CapitalFlowPage;
import com.midalin.tradev2.ui.capital.CapitalStatePage;
import com.midalin.tradev2.ui.capital.CloseRecordPage;
import com.midalin.tradev2.ui.capital.DealRecordPage;
import com.midalin.tradev2.ui.capital.HoldQueryPage;
import com.midalin.tradev2.ui.capital.InterestQueryPage;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Sends the report queries (a date range in milliseconds and the first row wanted) and hands each
 * reply to its page: the totals (SUM) and the rows, each REC's fields in order.
 */
public class QueryController {

	private static QueryController instance;

	public static QueryController getInstance() {
		if (instance == null) {
			instance = new QueryController();
		}
		return instance;
	}

	public void queryDealRecords(String startTime, String endTime, String from, int tag) {
		send("dealrecords", startTime, endTime, from, tag);
	}

	public void queryCloseRecords(String startTime, String endTime, String from, int tag) {
		send("closerecords", startTime, endTime, from, tag);
	}

	public void queryHoldRecords(String startTime, String endTime, String from, int tag) {
		send("holdrecords", startTime, endTime, from, tag);
	}

	public void queryCapitalFlow(String startTime, String endTime, String from, int tag) {
		send("capitalflow", startTime, endTime, from, tag);
	}

	public void queryCapitalState(String startTime, String endTime, String from, int tag) {
		send("capitalstate", startTime, endTime, from, tag);
	}

	public void queryCapitalState2(String startTime, String endTime, String from, int tag) {
		send("capitalstate2", startTime, endTime, from, tag);
	}

	public void queryInterestRecords(String startTime, String endTime, String from, int tag) {
		send("interest", startTime, endTime, from, tag);
	}

	private void send(String op, String startTime, String endTime, String from, int tag) {
		HashMap params = new HashMap();
		params.put("STARTTIME", startTime);
		params.put("ENDTIME", endTime);
		params.put("FROM", from);
		DialogHolder.sendRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(params, op), tag);
	}

	public void handleReply(int tag, Element root) {
		Element rep = (Element) root.getElementsByTagName("REP").item(0);
		// A failed reply stops here, so no page is told and each keeps the rows it already shows.
		if (!XmlReader.getInstance().isSuccess(rep, Main.getInstance())) {
			return;
		}
		NodeList sumNodes = rep.getElementsByTagName("SUM");
		// The array is sized to the SUM nodes found, so a reply without totals gives an empty
		// array, not null.
		String[] sums = new String[sumNodes.getLength()];
		for (int i = 0; i < sums.length; i++) {
			sums[i] = sumNodes.item(i).getTextContent();
		}
		ArrayList rows = rows(rep);
		// count always equals rows.size(), the rows of this reply only, not a running total.
		int count = rows.size();
		// Each page owns a pair of tags, e.g. 84 or 85 goes to HoldQueryPage, and gets the tag
		// itself so it can tell which of the two was answered.
		switch (tag) {
		case 80: case 81:
			CloseRecordPage.getInstance().appendRecords(tag, count, sums, rows);
			break;
		case 82: case 83:
			DealRecordPage.getInstance().appendRecords(tag, count, sums, rows);
			break;
		case 84: case 85:
			HoldQueryPage.getInstance().appendRecords(tag, count, sums, rows);
			break;
		case 86: case 87:
			CapitalFlowPage.getInstance().appendRecords(tag, count, sums, rows);
			break;
		case 810: case 811:
			InterestQueryPage.getInstance().appendRecords(tag, count, sums, rows);
			break;
		// Any tag not listed above, including a wrong one, falls to the capital state page.
		default:
			CapitalStatePage.getInstance().appendRecords(tag, count, sums, rows);
		}
	}

	/** The REC rows of a reply, each the list of its fields' texts. */
	public static ArrayList rows(Element rep) {
		// FundsDataCenter also uses this for the fund records, so a change here alters both.
		ArrayList rows = new ArrayList();
		NodeList recs = rep.getElementsByTagName("REC");
		for (int i = 0; i < recs.getLength(); i++) {
			ArrayList row = new ArrayList();
			for (Node n = recs.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
				// Only element children count, so whitespace text between fields in indented XML
				// never becomes an empty field; a REC with three child elements gives a three-item
				// row.
				if (n.getNodeType() == Node.ELEMENT_NODE) {
					row.add(n.getTextContent());
				}
			}
			rows.add(row);
		}
		return rows;
	}
}
