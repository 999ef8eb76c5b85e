/*
 * Detail list that pairs a title array with a value list by position. Each row is inflated from
 * the shared divider layout, and recycled rows are refilled in place.
 */
package com.midalin.tradev2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midalin.tradev2.R;

import java.util.ArrayList;

/**
 * A row's detail: each title beside the field at its position.
 */
public class TrustDetailAdapter extends BaseAdapter {
	final Context context;
	final String[] titles;
	final ArrayList values;

	public TrustDetailAdapter(Context context, String[] titles, ArrayList values) {
		this.context = context;
		this.titles = titles;
		this.values = values;
	}

	@Override
	public int getCount() {
		// The count follows the titles alone. With 15 titles and 12 values, the last three rows
		// show an empty value instead of failing.
		return titles.length;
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
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.midalin_v2_new_metal_item_with_devider, parent, false);
		((TextView) view.findViewById(R.id.display)).setText(titles[position]);
		((TextView) view.findViewById(R.id.rightdisplay)).setText(position < values.size() ? String.valueOf(values.get(position)) : "");
		return view;
	}
}
