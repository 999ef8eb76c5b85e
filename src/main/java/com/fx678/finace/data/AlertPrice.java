/*
 * Every field is set in the constructor and only getters follow, so an alert cannot be changed
 * after it is built. AlertPriceReceiver reads one from the serialized alertPrice intent extra.
 */
package com.fx678.finace.data;

import java.io.Serializable;

/**
 * 价格预警: one saved alert for a market key and code. Each threshold is a numeric string and only
 * counts while its state is on.
 */
public class AlertPrice implements Serializable {
	/**
	 * A fixed serialVersionUID keeps serialized alerts readable as long as the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String key;
	private String code;
	/**
	 * These fields mirror the alertprice table's columns of the same names. Each threshold is
	 * paired with its _state flag, which decides whether it counts.
	 */
	private String alertabove;
	private boolean alertabove_state;
	private String alertbelow;
	private boolean alertbelow_state;
	private String alertchange100;
	private boolean alertchange100_state;

	public AlertPrice(String key, String code, String alertabove, boolean alertabove_state, String alertbelow,
			boolean alertbelow_state, String alertchange100, boolean alertchange100_state) {
		this.key = key;
		this.code = code;
		this.alertabove = alertabove;
		this.alertabove_state = alertabove_state;
		this.alertbelow = alertbelow;
		this.alertbelow_state = alertbelow_state;
		this.alertchange100 = alertchange100;
		this.alertchange100_state = alertchange100_state;
	}

	public String getKey() {
		return key;
	}

	public String getCode() {
		return code;
	}

	public String getAlertabove() {
		return alertabove;
	}

	public boolean isAlertabove_state() {
		return alertabove_state;
	}

	public String getAlertbelow() {
		return alertbelow;
	}

	public boolean isAlertbelow_state() {
		return alertbelow_state;
	}

	public String getAlertchange100() {
		return alertchange100;
	}

	public boolean isAlertchange100_state() {
		return alertchange100_state;
	}
}
