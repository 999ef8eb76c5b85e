package com.midalin.tradev2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class TrustDetailAdapter extends BaseAdapter {
	// TODO: issue 12 orders: the order entry and query pages fill this

	public TrustDetailAdapter(Context context, String[] titles, ArrayList values) {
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
