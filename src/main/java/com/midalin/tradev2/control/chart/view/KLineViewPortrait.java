package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.midalin.tradev2.control.chart.ChartScreen;
import com.midalin.tradev2.control.chart.model.ChartItem;

/** The portrait K-line: the candles of the chart's commodity and period (see KLineChart). */
public class KLineViewPortrait extends View {

	final KLineChart chart = new KLineChart();

	public KLineViewPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the data held, fills the K-line page's texts and redraws. */
	public void refresh() {
		chart.load();
		showValues();
		invalidate();
	}

	/** The page's texts for the shown candle: the averages, the range's times, MACD and KDJ. */
	void showValues() {
		ChartScreen s = ChartScreen.getInstance();
		s.kLineProgress.setVisibility(chart.items == null ? View.VISIBLE : View.GONE);
		if (chart.items == null) {
			return;
		}
		ChartItem c = chart.shown();
		s.ma1Text.setText(KLineChart.ma(c, 0));
		s.ma2Text.setText(KLineChart.ma(c, 1));
		s.ma3Text.setText(KLineChart.ma(c, 2));
		s.ma4Text.setText(KLineChart.ma(c, 3));
		s.startTimeText.setText(chart.time(chart.start));
		s.stopTimeText.setText(chart.time(chart.end));
		s.diffText.setText("DIF:" + KLineChart.value(c.dif));
		s.deaText.setText("DEA:" + KLineChart.value(c.dea));
		s.macdText.setText("MACD:" + KLineChart.value(c.macd));
		s.kText.setText("K:" + KLineChart.value(c.k));
		s.dText.setText("D:" + KLineChart.value(c.d));
		s.jText.setText("J:" + KLineChart.value(c.j));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		chart.draw(canvas, getWidth(), getHeight());
	}
}
