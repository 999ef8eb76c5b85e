package com.midalin.tradev2;

/**
 * The trade session: the account, its token (the session key the login handed out), the
 * protocol version and the contract text that came with the key exchange.
 */
public class AppSession {

	private static String userId;
	private static String token = "";
	private static String version = "1.3";
	private static String contract;
	private static boolean kickedOut;

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String id) {
		userId = id;
	}

	public static String getToken() {
		return token;
	}

	public static void setToken(String value) {
		token = value;
	}

	public static String getVersion() {
		return version;
	}

	public static String getContract() {
		return contract;
	}

	public static void setContract(String value) {
		contract = value;
	}

	public static boolean isKickedOut() {
		return kickedOut;
	}

	public static void setKickedOut(boolean value) {
		kickedOut = value;
	}

	/** Forgets the session at logout; the account stays for the next login. */
	public static void clear() {
		token = "";
		contract = null;
	}
}
