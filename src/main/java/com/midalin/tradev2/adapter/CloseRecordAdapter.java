package com.midalin.tradev2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class CloseRecordAdapter extends BaseAdapter {
	// TODO: issue 13 reports: the report pages fill this

	public CloseRecordAdapter(Context context, ArrayList rows) {
	}

	public void setData(ArrayList rows) {
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return null;
	}
}
