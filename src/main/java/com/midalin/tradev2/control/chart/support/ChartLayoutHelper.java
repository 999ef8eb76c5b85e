package com.midalin.tradev2.control.chart.support;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midalin.tradev2.control.chart.ChartPanel;
import com.midalin.tradev2.control.chart.ChartScreen;
import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.util.MyScrollView;

import java.util.List;

/**
 * The K-line page's pickers and the shown range, shared by the portrait screen and the landscape
 * panel. The period is one state under two names (currentValue in portrait, period in
 * landscape), as are the pickers' set-up calls (setupRadioGroup and restoreSelection /
 * restoreDrawerSelection).
 */
public class ChartLayoutHelper {

	public static ChartPeriod period = ChartPeriod.DEFAULT;
	public static ChartPeriod currentValue;
	/** The indicator under the candles: 0 MA only, 1 MACD, 2 KDJ. */
	public static int currentType;
	public static final String[] INDICATORS = { "MA", "MACD", "KDJ" };
	public static boolean drawerOpened;
	/** The candles shown: the most that fit, ending at rangeEnd. */
	public static final int RANGE = 100;
	public static int rangeStart, rangeEnd = -1;

	/**
	 * The period picker: its buttons follow ChartPeriod.ALL. It checks the chart's period (the
	 * day candles when none is set yet), scrolled into view, and a check loads that period.
	 */
	public static void setupRadioGroup(RadioGroup group, MyScrollView scrollView) {
		if (currentValue == null) {
			currentValue = ChartPeriod.DEFAULT;
		}
		period = currentValue;
		if (group.getChildCount() == 0) {
			for (ChartPeriod p : ChartPeriod.ALL) {
				addButton(group, p.name);
			}
		}
		group.setOnCheckedChangeListener(null);
		View button = group.getChildAt(period.index());
		group.check(button.getId());
		group.setOnCheckedChangeListener(new PeriodCheckListener());
		if (scrollView != null) {
			scrollView.scrollTo(button.getLeft(), 0);
		}
	}

	/** The indicator picker (MA, MACD, KDJ): it checks currentType, and a check shows that one. */
	public static void setupRadioGroup(RadioGroup group) {
		if (group.getChildCount() == 0) {
			for (String name : INDICATORS) {
				addButton(group, name);
			}
		}
		group.setOnCheckedChangeListener(null);
		group.check(group.getChildAt(currentType).getId());
		group.setOnCheckedChangeListener(new IndicatorCheckListener());
	}

	private static void addButton(RadioGroup group, String text) {
		RadioButton button = new RadioButton(group.getContext());
		button.setId(View.generateViewId());
		button.setText(text);
		button.setTextColor(Color.WHITE);
		group.addView(button);
	}

	public static void restoreSelection(RadioGroup group, MyScrollView scrollView) {
		setupRadioGroup(group, scrollView);
	}

	public static void restoreDrawerSelection(RadioGroup group) {
		setupRadioGroup(group);
	}

	/** The shown candles end at position. */
	public static void showRange(int position, List<ChartItem> items) {
		rangeEnd = Math.min(position, items.size() - 1);
		rangeStart = Math.max(0, rangeEnd - RANGE + 1);
	}

	/** Redraws the chart views of both screens, where built, from the data held. */
	public static void refresh() {
		ChartScreen screen = ChartScreen.getInstance();
		if (screen.timeShareView != null) {
			screen.timeShareView.refresh();
			screen.kLineView.refresh();
			screen.macdLayout.setVisibility(currentType == 1 ? View.VISIBLE : View.GONE);
			screen.kdjLayout.setVisibility(currentType == 2 ? View.VISIBLE : View.GONE);
		}
		ChartPanel panel = ChartPanel.getInstance();
		if (panel.timeShareView != null) {
			panel.timeShareView.refresh();
			panel.kLineView.refresh();
			panel.macdLayout.setVisibility(currentType == 1 ? View.VISIBLE : View.GONE);
			panel.kdjLayout.setVisibility(currentType == 2 ? View.VISIBLE : View.GONE);
		}
	}
}
