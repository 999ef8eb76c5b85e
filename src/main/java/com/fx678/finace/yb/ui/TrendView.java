/*
 * Draws a day's prices as a line with a touch cursor. Prices arrive one at a time through
 * addPrice, each redrawing; onDraw scales them between the lowest and highest seen to the view's
 * height and spaces them evenly across its width. onTouchEvent moves the cursor to the nearest
 * point while the finger is down and clears it on up or cancel, sending 914 to handler only if a
 * cursor was showing.
 */
package com.fx678.finace.yb.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 分时: the prices of the trading day as a line, one point a quote, between the opening, midday
 * and closing times of the axis (p_start, p_middle, p_end). A drag shows a cursor and the price
 * under it; when the drag ends the cursor goes and the handler gets 914.
 */
public class TrendView extends View {

    final List<Double> prices = new ArrayList<Double>();
    /**
     * Three labels drawn left, centre and right under the baseline; YBPriceFA replaces them with
     * its axis extras.
     */
    String[] axis = { "", "", "" };
    Handler handler;
    private int cursor = -1;
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TrendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(Color.YELLOW);
        line.setStrokeWidth(3);
        text.setColor(Color.LTGRAY);
        text.setTextSize(28);
    }

    void addPrice(String price) {
        try {
            prices.add(Double.parseDouble(price));
        } catch (Exception e) {
            return; // no price, no point
        }
        invalidate();
    }

    /**
     * Point i's x, with the first point at 0 and the last at the right edge; e.g. 5 points on 400
     * px put point 2 at 200. With fewer than two points every x is 0.
     */
    private float x(int i) {
        return prices.size() < 2 ? 0 : (float) i * getWidth() / (prices.size() - 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The lowest 40 px hold the baseline and the labels, drawn 8 px above the bottom edge.
        float bottom = getHeight() - 40;
        canvas.drawLine(0, bottom, getWidth(), bottom, text);
        canvas.drawText(axis[0], 0, getHeight() - 8, text);
        canvas.drawText(axis[1], (getWidth() - text.measureText(axis[1])) / 2, getHeight() - 8, text);
        canvas.drawText(axis[2], getWidth() - text.measureText(axis[2]), getHeight() - 8, text);
        if (prices.isEmpty()) {
            return;
        }
        double min = prices.get(0), max = min;
        for (double p : prices) {
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        // Equal prices would give a zero range; 1 keeps the division finite and draws a flat line
        // at bottom - 10.
        double range = max > min ? max - min : 1;
        float[] y = new float[prices.size()];
        for (int i = 0; i < y.length; i++) {
            // The lowest price maps to bottom - 10 and the highest to 40 px from the top; e.g.
            // height 440 gives bottom 400, so prices span y 390 up to y 40.
            y[i] = (float) (bottom - 10 - (prices.get(i) - min) / range * (bottom - 50));
            if (i > 0) {
                canvas.drawLine(x(i - 1), y[i - 1], x(i), y[i], line);
            }
        }
        if (cursor >= 0) {
            canvas.drawLine(x(cursor), 0, x(cursor), bottom, text);
            canvas.drawText(String.valueOf(prices.get(cursor)), 0, 30, text);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (cursor >= 0 && handler != null) {
                handler.sendEmptyMessage(914);
            }
            cursor = -1;
        } else if (!prices.isEmpty()) {
            // Nearest point to the finger: x 150 on 400 px with 5 points gives round(0.375 * 4) =
            // 2. Math.max(1, width) avoids dividing by zero; the clamp keeps drags past an edge on
            // the first or last point.
            cursor = Math.round(event.getX() / Math.max(1, getWidth()) * (prices.size() - 1));
            cursor = Math.max(0, Math.min(prices.size() - 1, cursor));
        }
        invalidate();
        // Returning true claims the gesture, so its moves and its final up or cancel reach this
        // method.
        return true;
    }
}
