package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The market capital: each label beside its value.
 */
public class MarketCapitalAdapter extends CapitalDetailAdapter {

	public MarketCapitalAdapter(Context context, String[] labels, ArrayList values) {
		super(context, labels, values);
	}
}
