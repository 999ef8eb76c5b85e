/*
 * Adapter that shows each string of a fixed array as one large white text row, with the array's
 * length as the count.
 */
package com.midalin.tradev2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * A menu: one row per item text.
 */
public class MenuItemAdapter extends BaseAdapter {

	private final Context context;
	private final String[] items;

	public MenuItemAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView item = (TextView) convertView;
		// Padding, size and colour are set only on a newly made TextView; a recycled one keeps
		// them and only gets new text.
		if (item == null) {
			item = new TextView(context);
			item.setPadding(24, 32, 24, 32);
			item.setTextSize(16);
			item.setTextColor(0xFFFFFFFF);
		}
		item.setText(items[position]);
		return item;
	}
}
