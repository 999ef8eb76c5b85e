package com.midalin.tradev2.control.data;

import android.content.Context;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.ui.dealquery.TradePanel;
import com.midalin.tradev2.util.DateUtil;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The trading dictionary: the commodities (codes, names, types, contract rows), their quotes, and
 * the order and query requests of the trade pages. The pages name the same lists and maps under
 * several names (metal, goods, commodity, contract); each such name below is the same object.
 */
public class DictionaryManager {

	/** Reply tags: the commodity info, the periodic quotes. */
	public static final int COMMODITIES = 705;
	public static final int QUOTES = 706;

	private static DictionaryManager instance;

	public static final List<String> metalCodes = new ArrayList<String>();
	public static final List<String> commodityIds = metalCodes;
	public static final List<String> contractCodes = metalCodes;
	public static final List<String> metalNames = new ArrayList<String>();
	public static final List<String> goodsNames = metalNames;
	public static final List<String> commodityNames = metalNames;
	/** Commodity type codes and names, for the deal query's type filter. */
	public static final List<String> typeCodes = new ArrayList<String>();
	public static final List<String> typeNames = new ArrayList<String>();
	/** Code to name. */
	public static final HashMap<String, String> commodityNameMap = new HashMap<String, String>();
	/** Code to contract row (21 fields by index, 0 the code; see trade-core.md). */
	public static final HashMap<String, ArrayList<String>> contractInfo = new HashMap<String, ArrayList<String>>();
	public static final HashMap contractInfoMap = contractInfo;
	/** The contract rows in commodity order. */
	public static final ArrayList<ArrayList<String>> commodityParams = new ArrayList<ArrayList<String>>();
	/** Code to quote: buy, sell, max, min, time. */
	public static final HashMap<String, HashMap<String, String>> metalMap = new HashMap<String, HashMap<String, String>>();
	public static final HashMap priceMap = metalMap;

	// TODO: issue 12 orders: the account limits, order side and query results below are filled by the order and query replies
	public HashMap accountLimitMap = new HashMap();
	public ArrayList commodityRights = new ArrayList();
	public static ArrayList queryResult = new ArrayList();
	public String totalCount = "0";
	public ArrayList trustQueryResults = new ArrayList();
	public String trustTotalCount = "0";
	private boolean waiting;

	public static DictionaryManager getInstance() {
		if (instance == null) {
			instance = new DictionaryManager();
		}
		return instance;
	}

	/** Asks for the firms' dictionary (DM code, NR name); LoginManager.handleQueryResult reads it. */
	public void requestDictionary(Context context, int tag) {
		DialogHolder.sendRequest(context, XmlReader.getInstance().buildRequest(new HashMap(), "dictionary"), tag);
	}

	/** Asks for the quotes of every commodity. */
	public void requestQuotes(int tag) {
		DialogHolder.sendBackgroundRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(new HashMap(), "quote"), tag);
	}

	/** The title button of the trade home: the quotes now. */
	public void requestPage(int tag) {
		requestQuotes(tag);
	}

	/** The replies that no other handler takes (see DialogHolder.dispatch). */
	public void handleReply(int tag, Element root) {
		Element rep = (Element) root.getElementsByTagName("REP").item(0);
		if (!XmlReader.getInstance().isSuccess(rep, Main.getInstance())) {
			return;
		}
		if (tag == COMMODITIES) {
			loadCommodities(rep);
			TradePanel.getInstance().onCommoditiesLoaded();
		} else if (tag == QUOTES || tag == 11) {
			loadQuotes(rep);
			TradePanel.getInstance().refresh(0);
		}
		// TODO: issue 12 orders: the order, position and query replies
	}

	/** REC: CODE, NAME, TYPE, TYPE_NAME, PARAMS (the contract row, comma-separated). */
	void loadCommodities(Element rep) {
		clear();
		XmlReader xml = XmlReader.getInstance();
		NodeList recs = rep.getElementsByTagName("REC");
		for (int i = 0; i < recs.getLength(); i++) {
			Element rec = (Element) recs.item(i);
			String code = xml.getValue(rec, "CODE");
			metalCodes.add(code);
			metalNames.add(xml.getValue(rec, "NAME"));
			commodityNameMap.put(code, xml.getValue(rec, "NAME"));
			if (!typeCodes.contains(xml.getValue(rec, "TYPE"))) {
				typeCodes.add(xml.getValue(rec, "TYPE"));
				typeNames.add(xml.getValue(rec, "TYPE_NAME"));
			}
			ArrayList<String> row = new ArrayList<String>();
			for (String field : xml.getValue(rec, "PARAMS").split(",", -1)) {
				row.add(field);
			}
			contractInfo.put(code, row);
			commodityParams.add(row);
		}
	}

	/** REC: CODE, BUY, SELL, HIGH, LOW, TIME (epoch ms). */
	void loadQuotes(Element rep) {
		XmlReader xml = XmlReader.getInstance();
		NodeList recs = rep.getElementsByTagName("REC");
		for (int i = 0; i < recs.getLength(); i++) {
			Element rec = (Element) recs.item(i);
			HashMap<String, String> quote = new HashMap<String, String>();
			quote.put("buy", xml.getValue(rec, "BUY"));
			quote.put("sell", xml.getValue(rec, "SELL"));
			quote.put("max", xml.getValue(rec, "HIGH"));
			quote.put("min", xml.getValue(rec, "LOW"));
			quote.put("time", DateUtil.formatTime(xml.getValue(rec, "TIME")));
			metalMap.put(xml.getValue(rec, "CODE"), quote);
		}
	}

	public void clear() {
		metalCodes.clear();
		metalNames.clear();
		typeCodes.clear();
		typeNames.clear();
		commodityNameMap.clear();
		contractInfo.clear();
		commodityParams.clear();
		metalMap.clear();
	}

	/** A build or close waits for its page or reply (setPending is the chart's name). */
	public void setWaiting(boolean waiting) {
		this.waiting = waiting;
	}

	public void setPending(boolean pending) {
		setWaiting(pending);
	}

	public boolean isWaiting() {
		return waiting;
	}

	// TODO: issue 12 orders: the requests below
	public boolean isBuyMode() {
		return true;
	}

	public void requestAction(int type, int tag) {
	}

	public void sendOrder(int type, int tag) {
	}

	public void refresh(int type, int tag) {
	}

	public void query(String code, int tag) {
	}

	public void submitOrder(String code, boolean buy, String quantity, String pointCut, boolean market, String a, String b, int tag) {
	}

	public void submitConditional(String code, boolean buy, String price, String quantity, String stopLoss, String stopWin, int tag) {
	}

	public void requestQuery(String[] params, int tag) {
	}

	public void queryTrust(String[] params, int tag) {
	}
}
