/*
 * Inflates the shared divider row layout for each map in the list and fills its two text views
 * from the map's entries. Recycled views are refilled, not inflated again.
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
import java.util.HashMap;

/**
 * The detail rows of the selected commodity: title ("text") on the left, value ("tail") on the
 * right.
 */
public class MetalDetailAdapter extends BaseAdapter {
	final Context context;
	/**
	 * The list is held as given, so its size at each getCount call decides how many rows show.
	 */
	final ArrayList rows;

	public MetalDetailAdapter(Context context, ArrayList rows) {
		this.context = context;
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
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
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.midalin_v2_new_metal_item_with_devider, parent, false);
		// Each element must be a HashMap or the cast fails. A missing "text" key shows as "null"
		// through String.valueOf, while a missing "tail" leaves the right side empty.
		HashMap row = (HashMap) rows.get(position);
		((TextView) view.findViewById(R.id.display)).setText(String.valueOf(row.get("text")));
		((TextView) view.findViewById(R.id.rightdisplay)).setText(row.get("tail") == null ? "" : String.valueOf(row.get("tail")));
		return view;
	}
}
