package com.midalin.tradev2.control.chart.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.data.market.KLineDataManager;
import com.midalin.tradev2.util.DateUtil;

import java.util.List;
import java.util.Locale;

/**
 * The K-line drawing that the portrait and landscape K-line views share: the chart's candles of
 * the period in the shown range with the four moving averages, and under them MACD or KDJ as
 * ChartLayoutHelper.currentType picks; the cross-hair on a candle; the texts of a candle.
 */
class KLineChart {

	static final int[] MA_COLORS = { Color.WHITE, Color.YELLOW, Color.MAGENTA, Color.CYAN };
	static final int UP = Color.rgb(255, 60, 60), DOWN = Color.rgb(40, 200, 80), GRID = Color.rgb(60, 60, 60);

	List<ChartItem> items;
	int start, end = -1;
	/** The candle under the cross-hair, -1 for none. */
	int cross = -1;
	private float top, main, sub;
	private double high, low, subHigh, subLow;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Takes the chart's candles and shown range from the data held. */
	void load() {
		items = KLineDataManager.getInstance().getKLineData(ChartSettings.currentCode, ChartLayoutHelper.period);
		cross = -1;
		if (items == null || items.isEmpty()) {
			items = null;
			return;
		}
		if (ChartLayoutHelper.rangeEnd < 0 || ChartLayoutHelper.rangeEnd >= items.size()) {
			ChartLayoutHelper.showRange(items.size() - 1, items);
		}
		start = ChartLayoutHelper.rangeStart;
		end = ChartLayoutHelper.rangeEnd;
	}

	/** The candle shown: the cross-hair's, else the last. */
	ChartItem shown() {
		return items.get(cross >= 0 ? cross : end);
	}

	String time(int i) {
		return DateUtil.format(DateUtil.parse(items.get(i).getTime(), "yyyy-MM-dd HH:mm:ss"), ChartLayoutHelper.period.getPattern());
	}

	/** "MA5:1.23" for the candle's average m. */
	static String ma(ChartItem c, int m) {
		return "MA" + ChartSettings.maDays[m] + ":" + value(c.ma[m]);
	}

	static String value(double v) {
		return Double.isNaN(v) ? "--" : String.format(Locale.ROOT, "%.2f", v);
	}

	/** The candle at x of a chart w wide, within the shown range. */
	int indexAt(float x, int w) {
		int i = start + (int) (x / (w / (float) Math.max(ChartLayoutHelper.RANGE, end - start + 1)));
		return Math.max(start, Math.min(end, i));
	}

	private float y(double v, double hi, double lo, float from, float height) {
		return hi == lo ? from + height / 2 : (float) (from + (hi - v) / (hi - lo) * height);
	}

	/** The frame and the scales of a chart w by h. */
	private void scale(int w, int h) {
		top = 4;
		main = ChartLayoutHelper.currentType != 0 ? h * 0.7f - 8 : h - 8;
		sub = h * 0.3f - 8;
		high = subHigh = Double.NEGATIVE_INFINITY;
		low = subLow = Double.POSITIVE_INFINITY;
		for (int i = start; items != null && i <= end; i++) {
			ChartItem c = items.get(i);
			high = Math.max(high, c.high);
			low = Math.min(low, c.low);
			for (double[] v : subValues(c)) {
				subHigh = Math.max(subHigh, v[0]);
				subLow = Math.min(subLow, v[0]);
			}
		}
	}

	void draw(Canvas canvas, int w, int h) {
		scale(w, h);
		canvas.drawColor(Color.BLACK);
		boolean withSub = ChartLayoutHelper.currentType != 0;
		paint.setColor(GRID);
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(0, top, w - 1, top + main, paint);
		if (withSub) {
			canvas.drawRect(0, top + main + 8, w - 1, h - 1, paint);
		}
		if (items == null) {
			return;
		}
		float slot = w / (float) Math.max(ChartLayoutHelper.RANGE, end - start + 1);
		for (int i = start; i <= end; i++) {
			ChartItem c = items.get(i);
			float x = (i - start) * slot;
			paint.setColor(c.close >= c.open ? UP : DOWN);
			paint.setStyle(c.close >= c.open ? Paint.Style.STROKE : Paint.Style.FILL);
			canvas.drawLine(x + slot / 2, y(c.high, high, low, top, main), x + slot / 2, y(c.low, high, low, top, main), paint);
			canvas.drawRect(x + 1, y(Math.max(c.open, c.close), high, low, top, main), x + slot - 1,
					y(Math.min(c.open, c.close), high, low, top, main) + 1, paint);
			if (i > start) {
				ChartItem p = items.get(i - 1);
				for (int m = 0; m < c.ma.length; m++) {
					if (!Double.isNaN(p.ma[m])) {
						paint.setColor(MA_COLORS[m]);
						canvas.drawLine(x - slot / 2, y(p.ma[m], high, low, top, main), x + slot / 2, y(c.ma[m], high, low, top, main), paint);
					}
				}
				double[][] pv = subValues(p), cv = subValues(c);
				for (int n = 1; n < cv.length; n++) {
					paint.setColor(MA_COLORS[n - 1]);
					canvas.drawLine(x - slot / 2, subY(pv[n][0]), x + slot / 2, subY(cv[n][0]), paint);
				}
			}
			if (ChartLayoutHelper.currentType == 1) {
				paint.setColor(c.macd >= 0 ? UP : DOWN);
				canvas.drawLine(x + slot / 2, subY(0), x + slot / 2, subY(c.macd), paint);
			}
		}
	}

	/** The cross-hair on the candle under it: through its middle and its close. */
	void drawCross(Canvas canvas, int w, int h) {
		if (items == null || cross < 0) {
			return;
		}
		scale(w, h);
		paint.setColor(Color.LTGRAY);
		paint.setStyle(Paint.Style.STROKE);
		float slot = w / (float) Math.max(ChartLayoutHelper.RANGE, end - start + 1);
		float x = (cross - start) * slot + slot / 2;
		canvas.drawLine(x, top, x, h, paint);
		float y = y(items.get(cross).close, high, low, top, main);
		canvas.drawLine(0, y, w, y, paint);
	}

	/** The values under the candles: MACD (the bars, DIF, DEA) or KDJ (K, D, J). */
	private double[][] subValues(ChartItem c) {
		switch (ChartLayoutHelper.currentType) {
		case 1:
			return new double[][] { { c.macd }, { c.dif }, { c.dea } };
		case 2:
			return new double[][] { { c.k }, { c.k }, { c.d }, { c.j } };
		default:
			return new double[0][];
		}
	}

	private float subY(double v) {
		return y(v, Math.max(subHigh, 0), Math.min(subLow, 0), top + main + 12, sub - 8);
	}
}
