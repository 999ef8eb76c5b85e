package com.midalin.tradev2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The notices: publisher, send time and status of each row (0 ID, 1 status, 2 TYPE, 3 PUBLISH,
 * 4 send time, 5 expiry, 6 raw send time); a notice whose id is among the read ones shows grey.
 */
public class NoticeListAdapter extends RowsAdapter {

	private ArrayList readIds;

	public NoticeListAdapter(Context context, ArrayList rows, ArrayList readIds) {
		super(context, rows, 3, 4, 1);
		this.readIds = readIds;
	}

	public void setData(ArrayList rows, ArrayList readIds) {
		this.readIds = readIds;
		setData(rows);
	}

	public ArrayList getRow(int position) {
		return (ArrayList) rows.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewGroup row = (ViewGroup) super.getView(position, convertView, parent);
		boolean read = readIds.contains(getRow(position).get(0));
		for (int i = 0; i < row.getChildCount(); i++) {
			((TextView) row.getChildAt(i)).setTextColor(read ? 0xFF888888 : 0xFFFFFFFF);
		}
		return row;
	}
}
