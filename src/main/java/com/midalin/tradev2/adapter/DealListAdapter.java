package com.midalin.tradev2.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midalin.tradev2.R;

import java.util.ArrayList;

/**
 * The deal query's rows (the 14 fields of DealQueryPage's detail): name, side and open/close on
 * the left, lots and price on the right.
 */
public class DealListAdapter extends RowsAdapter {
	/** The fields shown after name and side on the left, and after the lots on the right. */
	private final int leftField, rightField;

	public DealListAdapter(Context context, ArrayList rows) {
		this(context, rows, 9, 4);
	}

	DealListAdapter(Context context, ArrayList rows, int leftField, int rightField) {
		super(context, rows);
		this.leftField = leftField;
		this.rightField = rightField;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.midalin_v2_new_metal_item_with_devider, parent, false);
		ArrayList<String> row = (ArrayList<String>) rows.get(position);
		((TextView) view.findViewById(R.id.display)).setText(row.get(1) + " " + row.get(2) + " " + row.get(leftField));
		((TextView) view.findViewById(R.id.rightdisplay)).setText(row.get(3) + "手 " + row.get(rightField));
		return view;
	}
}
