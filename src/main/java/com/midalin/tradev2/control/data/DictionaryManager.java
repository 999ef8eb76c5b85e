package com.midalin.tradev2.control.data;

import android.app.AlertDialog;
import android.content.Context;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.trade.TradeContext;
import com.midalin.tradev2.ui.dealquery.DealQueryPage;
import com.midalin.tradev2.ui.dealquery.TradeStepThree;
import com.midalin.tradev2.ui.dealquery.TrustQueryFragment;
import com.midalin.tradev2.ui.dealquery.TradePanel;
import com.midalin.tradev2.util.DateUtil;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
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
	/** Code to contract row (21 fields by index, 0 the code). */
	public static final HashMap<String, ArrayList<String>> contractInfo = new HashMap<String, ArrayList<String>>();
	public static final HashMap contractInfoMap = contractInfo;
	/** The contract rows in commodity order. */
	public static final ArrayList<ArrayList<String>> commodityParams = new ArrayList<ArrayList<String>>();
	/** Code to quote: buy, sell, max, min, time. */
	public static final HashMap<String, HashMap<String, String>> metalMap = new HashMap<String, HashMap<String, String>>();
	public static final HashMap priceMap = metalMap;

	/** The close rights by code and in commodity order (B_L_P, S_L_P; "0" forbids), and the query results. */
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
		if (handleOrderReply(tag, rep)) {
			return;
		}
		if (!XmlReader.getInstance().isSuccess(rep, Main.getInstance())) {
			return;
		}
		if (tag == COMMODITIES) {
			loadCommodities(rep);
			TradePanel.getInstance().onCommoditiesLoaded();
		} else if (tag == QUOTES || tag == 11 || tag == 184) {
			loadQuotes(rep);
			TradePanel.getInstance().refresh(0);
		}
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
	public boolean isBuyMode() {
		return true;
	}

	/** Reply tags: the market open, the close, the conditional open (their answers show). */
	public static final int OPEN = 15, CLOSE = 16, CONDITIONAL = 201;
	/** The close page's data (tag 19 from the trade home, 200 from the chart, 223 for the page shown). */
	public static final int HOLD = 19, CHART_HOLD = 200, HOLD_REFRESH = 223;
	/** The account state ("N" may trade) and the waiting commodity's positions: HOLD_NO, BS (1 buy 2 sell), QTY, PRICE. */
	public String accountState = "";
	public ArrayList holdings = new ArrayList();
	private String holdCode;

	/** The drop button: the close page of the selected commodity. */
	public void requestAction(int type, int tag) {
		requestHoldings(metalCodes.get(TradeContext.getInstance().selectedIndex), tag);
	}

	/** The chart's close button: the close page of the chart's commodity. */
	public void sendOrder(int type, int tag) {
		requestHoldings(metalCodes.get(TradeContext.getInstance().pendingIndex), tag);
	}

	void requestHoldings(String code, int tag) {
		holdCode = code;
		HashMap params = new HashMap();
		params.put("CODE", code);
		send("holdquery", params, tag);
	}

	/** A market order: open (a new position) or close (with REVERSE lots opened the same way after it). */
	public void submitOrder(String code, boolean buy, String quantity, String pointCut, boolean open, String type, String reverse, int tag) {
		HashMap params = new HashMap();
		params.put("CODE", code);
		params.put("BS", buy ? "1" : "2");
		params.put("QTY", quantity);
		params.put("POINT", pointCut);
		params.put("OPEN", open ? "1" : "2");
		params.put("TYPE", type);
		params.put("REVERSE", reverse);
		send("order", params, tag);
	}

	public void submitConditional(String code, boolean buy, String price, String quantity, String stopLoss, String stopWin, int tag) {
		HashMap params = new HashMap();
		params.put("CODE", code);
		params.put("BS", buy ? "1" : "2");
		params.put("PRICE", price);
		params.put("QTY", quantity);
		params.put("STOP_LOSS", stopLoss);
		params.put("STOP_WIN", stopWin);
		send("condorder", params, tag);
	}

	/** The deal query: type code, start row, buy/sell, open/close ("" for all). */
	public void requestQuery(String[] params, int tag) {
		HashMap map = new HashMap();
		map.put("TYPE", params[0]);
		map.put("FROM", params[1]);
		map.put("BS", params[2]);
		map.put("OC", params[3]);
		send("dealquery", map, tag);
	}

	/** The order query: commodity, open/close, buy/sell, order type, state, start row. */
	public void queryTrust(String[] params, int tag) {
		HashMap map = new HashMap();
		map.put("CODE", params[0]);
		map.put("OC", params[1]);
		map.put("BS", params[2]);
		map.put("TYPE", params[3]);
		map.put("STATE", params[4]);
		map.put("FROM", params[5]);
		send("trustquery", map, tag);
	}

	void send(String op, HashMap params, int tag) {
		DialogHolder.sendRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(params, op), tag);
	}

	/** The order and query replies; false for a tag that is not theirs. */
	boolean handleOrderReply(int tag, Element rep) {
		if (tag == OPEN || tag == CLOSE || tag == CONDITIONAL) {
			new AlertDialog.Builder(Main.getInstance()).setTitle(R.string.midalin_v2_alert)
					.setMessage(XmlReader.getInstance().getValue(rep, "MESSAGE"))
					.setPositiveButton(R.string.midalin_v2_confirm, null).show();
			return true;
		}
		if (tag != HOLD && tag != CHART_HOLD && tag != HOLD_REFRESH && tag != 401 && tag != 402 && tag != 301 && tag != 302) {
			return false;
		}
		if (!XmlReader.getInstance().isSuccess(rep, Main.getInstance())) {
			return true;
		}
		ArrayList rows = new ArrayList();
		NodeList recs = ((Element) rep).getElementsByTagName("REC");
		for (int i = 0; i < recs.getLength(); i++) {
			ArrayList<String> row = new ArrayList<String>();
			for (Node n = recs.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
				row.add(n.getTextContent());
			}
			rows.add(row);
		}
		if (tag == 401 || tag == 402) {
			queryResult = rows;
			totalCount = String.valueOf(rows.size());
			DealQueryPage.getInstance().refreshList(tag);
		} else if (tag == 301 || tag == 302) {
			trustQueryResults = rows;
			trustTotalCount = String.valueOf(rows.size());
			TrustQueryFragment.getInstance().updateList(tag);
		} else {
			loadHoldings(rep, rows);
			setWaiting(false);
			if (tag == HOLD) {
				TradeContext.getInstance().switchMode(3, true);
			} else if (tag == HOLD_REFRESH) {
				TradeStepThree.getInstance().refreshQuote();
			} else {
				Main.getInstance().setView(new TradeStepThree().buildView(0), Main.getInstance().getCurrentPage());
			}
		}
		return true;
	}

	/** STATE, one RIGHT (CODE, B_L_P, S_L_P) per commodity, the positions. */
	void loadHoldings(Element rep, ArrayList rows) {
		XmlReader xml = XmlReader.getInstance();
		accountState = xml.getValue(rep, "STATE");
		NodeList rights = rep.getElementsByTagName("RIGHT");
		commodityRights.clear();
		for (int i = 0; i < rights.getLength(); i++) {
			Element right = (Element) rights.item(i);
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("B_L_P", xml.getValue(right, "B_L_P"));
			map.put("S_L_P", xml.getValue(right, "S_L_P"));
			accountLimitMap.put(xml.getValue(right, "CODE"), map);
		}
		for (String code : metalCodes) {
			commodityRights.add(accountLimitMap.get(code));
		}
		holdings = rows;
	}

	/** New deals came with a status packet: the close page shown gets its positions again (tag 223). */
	public void refresh(int type, int tag) {
		if (TradeStepThree.getInstance() != null) {
			requestHoldings(holdCode, tag);
		}
	}

	/** The push sequence rose: the quotes ("" for every commodity) again. */
	public void query(String code, int tag) {
		requestQuotes(tag);
	}
}
