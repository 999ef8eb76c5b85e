package com.midalin.tradev2.core;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.util.HashMap;
import java.util.Map;

/**
 * Switches of the trade pages: which report menu (the second, with the interest report) and
 * capital state form it uses,
 * whether a notice's content is HTML ("1"), and whether the notice detail is asked for with the
 * request map.
 */
public class ConfigFlags {

	public static boolean useReportForms2 = true;
	public static boolean useCapitalState2;
	public static String contentFormat = "0";
	public static boolean useMapRequest;

	/** Asks for a notice's content (tag 102) with the keys noticeid, isVisable and noticetype. */
	public void requestNotice(Map<String, String> params) {
		DialogHolder.sendRequest(Main.getInstance(), XmlReader.getInstance().buildRequest(new HashMap(params), "noticecontent"), 102);
	}
}
