package com.midalin.tradev2.control.chart.support;

import android.widget.RadioGroup;

import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.util.MyScrollView;

import java.util.List;

public class ChartLayoutHelper {
	// TODO: issue 14 charts: the chart screens fill this
	public static ChartPeriod period = new ChartPeriod();
	public static ChartPeriod currentValue;
	public static int currentType;
	public static boolean drawerOpened;

	public static void setupRadioGroup(RadioGroup group, MyScrollView scrollView) {
	}

	public static void setupRadioGroup(RadioGroup group) {
	}

	public static void restoreSelection(RadioGroup group, ChartPeriod value) {
	}

	public static void restoreDrawerSelection(RadioGroup group) {
	}

	public static void showRange(int position, List<ChartItem> items) {
	}

	public static void refresh() {
	}
}
