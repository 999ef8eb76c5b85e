package com.midalin.tradev2.control.chart.support;

/**
 * A K-line period: its code in the chart request, its name on the period picker, and the date
 * pattern of its time labels. ALL is the picker's order.
 */
public class ChartPeriod {

	public static final ChartPeriod[] ALL = {
			new ChartPeriod("1", "1分", "MM-dd HH:mm"),
			new ChartPeriod("5", "5分", "MM-dd HH:mm"),
			new ChartPeriod("15", "15分", "MM-dd HH:mm"),
			new ChartPeriod("30", "30分", "MM-dd HH:mm"),
			new ChartPeriod("60", "60分", "MM-dd HH:mm"),
			new ChartPeriod("D", "日线", "yyyy-MM-dd"),
			new ChartPeriod("W", "周线", "yyyy-MM-dd"),
			new ChartPeriod("M", "月线", "yyyy-MM") };
	/** The day candles, the period a chart opens on. */
	public static final ChartPeriod DEFAULT = ALL[5];

	public final String code;
	public final String name;
	private final String pattern;

	ChartPeriod(String code, String name, String pattern) {
		this.code = code;
		this.name = name;
		this.pattern = pattern;
	}

	public String getPattern() {
		return pattern;
	}

	/** The period's place in ALL, which is its button's place in the picker. */
	public int index() {
		for (int i = 0; i < ALL.length; i++) {
			if (ALL[i] == this) {
				return i;
			}
		}
		return -1;
	}
}
