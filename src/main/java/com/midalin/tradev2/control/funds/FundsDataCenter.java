package com.midalin.tradev2.control.funds;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.report.QueryController;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.ui.funds.BankRemainderPanel;
import com.midalin.tradev2.ui.funds.FundsRecordPanel;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The funds pages' data and requests: the account's banks (the balance page opens once they are
 * in), a bank's balance, the fund in/out records (20 a page; 76 a new query, 77 the next page) and
 * the market capital (its page opens once it is in).
 */
public class FundsDataCenter {

	/** Reply tags. */
	public static final int BANKS = 71, BALANCE = 72, MARKET = 73, RECORDS = 76, MORE_RECORDS = 77;

	private static FundsDataCenter instance;

	public static FundsDataCenter getInstance() {
		if (instance == null) {
			instance = new FundsDataCenter();
		}
		return instance;
	}

	/** The banks by spinner position: code, name, the balance query's input label ("" for none), its hours, "1" when it answers. */
	public ArrayList bankCodes = new ArrayList(), bankLabels = new ArrayList(), bankTimes = new ArrayList(), bankNames = new ArrayList(), bankSupport = new ArrayList();
	/** The market capital: the values, the further values, and the labels of both in order. */
	public ArrayList records = new ArrayList(), extraRecords = new ArrayList();
	public String[] marketLabels = new String[0];
	/** The fund records: the totals out and in, the rows of the last page, and every row shown by its index. */
	public String[] totals = new String[] { "0.00", "0.00" };
	public int recordCount;
	public HashMap detailMap = new HashMap();
	private ArrayList fundRecords = new ArrayList();

	public void requestBanks() {
		send(new HashMap(), "banklist", BANKS);
	}

	public void queryBalance(int bank, String password) {
		HashMap params = new HashMap();
		params.put("BANK", bankCodes.get(bank));
		params.put("PASSWORD", password);
		send(params, "bankbalance", BALANCE);
	}

	/** Records of the days startDate to endDate ("yyyy-MM-dd") from row from. */
	public void queryRecords(String startDate, String endDate, String from, int tag) {
		HashMap params = new HashMap();
		params.put("STARTDATE", startDate);
		params.put("ENDDATE", endDate);
		params.put("FROM", from);
		send(params, "fundrecords", tag);
	}

	public void requestMarketCapital() {
		send(new HashMap(), "marketcapital", MARKET);
	}

	private void send(HashMap params, String op, int tag) {
		DialogHolder.sendRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(params, op), tag);
	}

	/** Whether a reply tag is one of the funds pages'. */
	public boolean handles(int tag) {
		return tag == BANKS || tag == BALANCE || tag == MARKET || tag == RECORDS || tag == MORE_RECORDS;
	}

	public void handleReply(int tag, Element root) {
		XmlReader xml = XmlReader.getInstance();
		Element rep = (Element) root.getElementsByTagName("REP").item(0);
		if (!xml.isSuccess(rep, Main.getInstance())) {
			if (tag == BALANCE) {
				BankRemainderPanel.getInstance().hideRemain();
			}
			return;
		}
		NodeList recs = rep.getElementsByTagName("REC");
		if (tag == BANKS) {
			bankCodes = new ArrayList();
			bankNames = new ArrayList();
			bankLabels = new ArrayList();
			bankTimes = new ArrayList();
			bankSupport = new ArrayList();
			for (int i = 0; i < recs.getLength(); i++) {
				Element rec = (Element) recs.item(i);
				bankCodes.add(xml.getValue(rec, "CODE"));
				bankNames.add(xml.getValue(rec, "NAME"));
				bankLabels.add(xml.getValue(rec, "LABEL"));
				bankTimes.add(xml.getValue(rec, "TIME"));
				bankSupport.add(xml.getValue(rec, "SUPPORT"));
			}
			PageNavigator.getInstance().showPage(PageNavigator.BANK_BALANCE, true);
		} else if (tag == BALANCE) {
			BankRemainderPanel.getInstance().showRemain(xml.getValue(rep, "BALANCE"));
		} else if (tag == MARKET) {
			records = new ArrayList();
			extraRecords = new ArrayList();
			marketLabels = new String[recs.getLength()];
			for (int i = 0; i < recs.getLength(); i++) {
				Element rec = (Element) recs.item(i);
				marketLabels[i] = xml.getValue(rec, "NAME");
				("1".equals(xml.getValue(rec, "EXTRA")) ? extraRecords : records).add(xml.getValue(rec, "VALUE"));
			}
			PageNavigator.getInstance().showPage(PageNavigator.MARKET_CAPITAL, true);
		} else {
			NodeList sums = rep.getElementsByTagName("SUM");
			totals = new String[] { sums.item(0).getTextContent(), sums.item(1).getTextContent() };
			ArrayList rows = QueryController.rows(rep);
			recordCount = rows.size();
			if (tag == RECORDS) {
				fundRecords = new ArrayList();
				detailMap = new HashMap();
			}
			for (Object row : rows) {
				detailMap.put(fundRecords.size(), row);
				fundRecords.add(row);
			}
			FundsRecordPanel.getInstance().showRecords(tag, fundRecords);
		}
	}
}
