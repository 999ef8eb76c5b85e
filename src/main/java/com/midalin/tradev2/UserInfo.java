package com.midalin.tradev2;

/**
 * The user logged in to the trade module, as shown on the state page.
 */
public class UserInfo {

	private static String loginName = "";

	public static String getLoginName() {
		return loginName;
	}

	public static void setLoginName(String name) {
		loginName = name;
	}
}
