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
 * The order query's rows (the 15 fields of TrustQueryFragment's detail): name, side and
 * open/close on the left, lots and state on the right.
 */
public class TrustListAdapter extends BaseAdapter {
	final Context context;
	ArrayList rows;

	public TrustListAdapter(Context context, ArrayList rows) {
		this.context = context;
		this.rows = rows;
	}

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
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.midalin_v2_new_metal_item_with_devider, parent, false);
		ArrayList<String> row = (ArrayList<String>) rows.get(position);
		((TextView) view.findViewById(R.id.display)).setText(row.get(1) + " " + row.get(2) + " " + row.get(11));
		((TextView) view.findViewById(R.id.rightdisplay)).setText(row.get(3) + "手 " + row.get(9));
		return view;
	}
}
