package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.midalin.tradev2.control.chart.ChartScreen;

/** The cross-hair over the portrait K-line: the candle under a touch, its values in the texts. */
public class KLineViewCrossPortrait extends View {

	public KLineViewCrossPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The cross-hair on the candle at x; the texts show that candle. */
	public void show(float x) {
		KLineViewPortrait view = ChartScreen.getInstance().kLineView;
		if (view.chart.items != null) {
			view.chart.cross = view.chart.indexAt(x, getWidth());
			view.showValues();
			invalidate();
		}
	}

	/** Off again: the texts show the last candle. */
	public void hide() {
		KLineViewPortrait view = ChartScreen.getInstance().kLineView;
		view.chart.cross = -1;
		view.showValues();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		ChartScreen.getInstance().kLineView.chart.drawCross(canvas, getWidth(), getHeight());
	}
}
