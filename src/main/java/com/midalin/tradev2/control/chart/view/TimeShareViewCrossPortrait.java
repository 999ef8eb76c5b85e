package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.midalin.tradev2.control.chart.ChartScreen;

/** The cross-hair over the portrait time-share line: the minute under a touch, in the texts. */
public class TimeShareViewCrossPortrait extends View {

	private final Paint paint = new Paint();

	public TimeShareViewCrossPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.LTGRAY);
	}

	TimeShareViewPortrait chart() {
		return ChartScreen.getInstance().timeShareView;
	}

	/** The cross-hair on the minute at x; the texts show that minute. */
	public void show(float x) {
		TimeShareViewPortrait chart = chart();
		if (chart.points != null) {
			chart.cross = chart.indexAt(x);
			chart.showValues();
			invalidate();
		}
	}

	/** Off again: the texts show the last minute. */
	public void hide() {
		chart().cross = -1;
		chart().showValues();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		TimeShareViewPortrait chart = chart();
		if (chart.points != null && chart.cross >= 0) {
			float x = chart.x(chart.cross), y = chart.y(chart.shown().close);
			canvas.drawLine(x, 0, x, getHeight(), paint);
			canvas.drawLine(0, y, getWidth(), y, paint);
		}
	}
}
