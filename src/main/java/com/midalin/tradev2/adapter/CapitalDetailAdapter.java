/*
 * Two-column list adapter that pairs titles with values by index, building each row in code and
 * refilling recycled rows. The fund-record and market-capital adapters extend it without changes.
 */
package com.midalin.tradev2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One record shown field by field: each title beside the value at the same index.
 */
public class CapitalDetailAdapter extends BaseAdapter {

	private final Context context;
	private final String[] titles;
	private final ArrayList values;

	public CapitalDetailAdapter(Context context, String[] titles, ArrayList values) {
		this.context = context;
		this.titles = titles;
		this.values = values;
	}

	@Override
	public int getCount() {
		// The shorter length wins, so 5 titles with 3 values show 3 rows, and no index past either
		// end is read.
		return Math.min(titles.length, values.size());
	}

	@Override
	public Object getItem(int position) {
		return values.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled view must be a row made below, since the cast and the two getChildAt calls
		// expect its two cells.
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setPadding(8, 16, 8, 16);
			for (int i = 0; i < 2; i++) {
				TextView cell = new TextView(context);
				cell.setTextColor(i == 0 ? 0xFFB0C4DE : 0xFFFFFFFF);
				// Width 0 with weights 1 and 2 splits the row's width, so the value cell gets two
				// thirds and the title one third.
				row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1 + i));
			}
		}
		((TextView) row.getChildAt(0)).setText(titles[position]);
		((TextView) row.getChildAt(1)).setText(String.valueOf(values.get(position)));
		return row;
	}
}
