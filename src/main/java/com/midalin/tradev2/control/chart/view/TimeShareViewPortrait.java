package com.midalin.tradev2.control.chart.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midalin.tradev2.R;
import com.midalin.tradev2.control.chart.ChartScreen;
import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.data.market.TimeShareDataManager;

import java.util.List;
import java.util.Locale;

/**
 * The time-share line of the chart's commodity: the session's minute prices (white) with their
 * running average (yellow) over the price before the session (dashed), the session's 240
 * minutes across. It fills the header (last price, change and rate against the price before the
 * session) and the page's texts of the shown minute.
 */
public class TimeShareViewPortrait extends View {

	static final int MINUTES = 240;
	List<ChartItem> points;
	double preClose;
	/** The minute under the cross-hair, -1 for none. */
	int cross = -1;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TimeShareViewPortrait(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Takes the data held, fills the texts and redraws. */
	public void refresh() {
		points = TimeShareDataManager.getInstance().getPoints(ChartSettings.currentCode);
		preClose = TimeShareDataManager.getInstance().getPreClose(ChartSettings.currentCode);
		cross = -1;
		showValues();
		invalidate();
	}

	/** The header and the time-share texts, for the cross-hair's minute or the last one. */
	void showValues() {
		ChartScreen s = ChartScreen.getInstance();
		s.timeShareProgress.setVisibility(points == null ? View.VISIBLE : View.GONE);
		if (points == null) {
			return;
		}
		showHeader(s.nowPriceText, s.floatPriceText, s.floatRateText, s.floatImg);
		ChartItem p = shown();
		double high = p.close, low = p.close;
		for (ChartItem q : points) {
			high = Math.max(high, q.close);
			low = Math.min(low, q.close);
		}
		s.timeText.setText(p.getTime().substring(11, 16));
		s.openText.setText(value(points.get(0).close));
		s.priceText.setText(value(p.close));
		s.highText.setText(value(high));
		s.lowText.setText(value(low));
		s.avgText.setText(value(p.avg));
		s.fluctuateText.setText(rate(p.close));
	}

	ChartItem shown() {
		return points.get(cross >= 0 ? cross : points.size() - 1);
	}

	/** The last price, its change and rate against the price before the session, coloured. */
	void showHeader(TextView price, TextView change, TextView rate, ImageView arrow) {
		double last = points.get(points.size() - 1).close;
		int color = last > preClose ? KLineChart.UP : last < preClose ? KLineChart.DOWN : Color.WHITE;
		price.setText(value(last));
		change.setText((last > preClose ? "+" : "") + value(last - preClose));
		rate.setText(rate(last));
		price.setTextColor(color);
		change.setTextColor(color);
		rate.setTextColor(color);
		arrow.setImageResource(last > preClose ? R.drawable.midalin_v2_arrows_up
				: last < preClose ? R.drawable.midalin_v2_arrows_down : R.drawable.midalin_v2_arrow_eq);
	}

	String rate(double price) {
		double r = (price - preClose) / preClose * 100;
		return (r > 0 ? "+" : "") + String.format(Locale.ROOT, "%.2f%%", r);
	}

	static String value(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	/** The minute at x. */
	int indexAt(float x) {
		return Math.max(0, Math.min(points.size() - 1, Math.round(x * (MINUTES - 1) / Math.max(1, getWidth()))));
	}

	float x(int i) {
		return i * getWidth() / (float) (MINUTES - 1);
	}

	/** The price's height: the scale is even about the price before the session. */
	float y(double price) {
		double span = 0;
		for (ChartItem q : points) {
			span = Math.max(span, Math.max(Math.abs(q.close - preClose), Math.abs(q.avg - preClose)));
		}
		float h = getHeight() - 8;
		return span == 0 ? 4 + h / 2 : (float) (4 + (1 - (price - preClose) / span) * h / 2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(KLineChart.GRID);
		canvas.drawRect(0, 4, getWidth() - 1, getHeight() - 4, paint);
		if (points == null) {
			return;
		}
		paint.setPathEffect(new DashPathEffect(new float[] { 4, 4 }, 0));
		canvas.drawLine(0, y(preClose), getWidth(), y(preClose), paint);
		paint.setPathEffect(null);
		for (int i = 1; i < points.size(); i++) {
			paint.setColor(Color.WHITE);
			canvas.drawLine(x(i - 1), y(points.get(i - 1).close), x(i), y(points.get(i).close), paint);
			paint.setColor(Color.YELLOW);
			canvas.drawLine(x(i - 1), y(points.get(i - 1).avg), x(i), y(points.get(i).avg), paint);
		}
	}
}
