package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.midalin.tradev2.control.chart.ChartPanel;
import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;

/**
 * The landscape K-line, drawn on its surface with its cross-hair (see KLineChart); it fills the
 * landscape K-line page's texts.
 */
public class KLineViewLandscape extends SurfaceView implements SurfaceHolder.Callback {

	final KLineChart chart = new KLineChart();

	public KLineViewLandscape(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
	}

	public void refresh() {
		chart.load();
		showValues();
		paint();
	}

	/** The cross-hair on the candle at x; the texts show that candle. */
	public void show(float x) {
		if (chart.items != null) {
			chart.cross = chart.indexAt(x, getWidth());
			showValues();
			paint();
		}
	}

	/** Off again: the texts show the last candle. */
	public void hide() {
		chart.cross = -1;
		showValues();
		paint();
	}

	void showValues() {
		ChartPanel p = ChartPanel.getInstance();
		p.klineProgress.setVisibility(chart.items == null ? View.VISIBLE : View.GONE);
		p.kpiNameText.setText(ChartLayoutHelper.INDICATORS[ChartLayoutHelper.currentType]);
		if (chart.items == null) {
			return;
		}
		ChartItem c = chart.shown();
		p.maDataText.setText(chart.time(chart.cross >= 0 ? chart.cross : chart.end));
		p.ma1DataText.setText(KLineChart.ma(c, 0));
		p.ma2DataText.setText(KLineChart.ma(c, 1));
		p.ma3DataText.setText(KLineChart.ma(c, 2));
		p.ma4DataText.setText(KLineChart.ma(c, 3));
		p.startTimeText.setText(chart.time(chart.start));
		p.stopTimeText.setText(chart.time(chart.end));
		p.diffDataText.setText("DIF:" + KLineChart.value(c.dif));
		p.deaDataText.setText("DEA:" + KLineChart.value(c.dea));
		p.macdDataText.setText("MACD:" + KLineChart.value(c.macd));
		p.kDataText.setText("K:" + KLineChart.value(c.k));
		p.dDataText.setText("D:" + KLineChart.value(c.d));
		p.jDataText.setText("J:" + KLineChart.value(c.j));
	}

	/** Draws the candles and the cross-hair on the surface, once it is there. */
	void paint() {
		Canvas canvas = getHolder().lockCanvas();
		if (canvas == null) {
			return;
		}
		chart.draw(canvas, getWidth(), getHeight());
		chart.drawCross(canvas, getWidth(), getHeight());
		getHolder().unlockCanvasAndPost(canvas);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		paint();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		paint();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}
}
