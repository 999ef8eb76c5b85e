package com.midalin.tradev2.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

public class MarketCapitalAdapter extends BaseAdapter {
	// TODO: issue 13 funds: the funds pages fill this

	public MarketCapitalAdapter(Context context, String[] labels, ArrayList values) {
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
