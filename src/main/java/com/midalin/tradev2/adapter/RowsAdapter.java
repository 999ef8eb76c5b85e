/*
 * Base for the record-list adapters. Each row is a horizontal LinearLayout with one equal-weight
 * white cell per column index, filled from the record's fields. Subclasses choose the indexes, and
 * setData swaps the list and redraws.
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
 * A list of records, each an ArrayList of field texts: a row shows the fields at the given indexes
 * side by side. The list may be null (no rows yet).
 */
public class RowsAdapter extends BaseAdapter {

	protected final Context context;
	private final int[] columns;
	protected ArrayList rows;

	public RowsAdapter(Context context, ArrayList rows, int... columns) {
		this.context = context;
		this.rows = rows;
		this.columns = columns;
	}

	/**
	 * notifyDataSetChanged makes the list ask getCount and getView again. Null is accepted and
	 * shows no rows.
	 */
	public void setData(ArrayList rows) {
		this.rows = rows;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		// Cells are made only for a new row, so a recycled row must come from this adapter and
		// have columns.length cells.
		if (row == null) {
			row = new LinearLayout(context);
			row.setPadding(8, 16, 8, 16);
			for (int i = 0; i < columns.length; i++) {
				TextView cell = new TextView(context);
				cell.setTextColor(0xFFFFFFFF);
				row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
		}
		ArrayList record = (ArrayList) rows.get(position);
		// With columns 1, 2, 3, 4, a record of five or more fields fills four cells from fields 1
		// to 4; a shorter record throws IndexOutOfBoundsException.
		for (int i = 0; i < columns.length; i++) {
			((TextView) row.getChildAt(i)).setText(String.valueOf(record.get(columns[i])));
		}
		return row;
	}
}
