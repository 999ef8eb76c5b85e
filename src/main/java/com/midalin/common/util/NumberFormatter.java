package com.midalin.common.util;

import java.math.BigDecimal;

/**
 * Formats a number text to the decimals of a pattern such as "0", "0.00" or a tick unit "0.01".
 */
public class NumberFormatter {

	public static String format(String value, String pattern) {
		int dot = pattern.indexOf('.');
		int scale = dot < 0 ? 0 : pattern.length() - dot - 1;
		try {
			return new BigDecimal(value.trim()).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return value;
		}
	}
}
