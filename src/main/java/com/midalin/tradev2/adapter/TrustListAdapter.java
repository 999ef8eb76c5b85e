package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The order query's rows (the 15 fields of TrustQueryFragment's detail): name, side and
 * open/close on the left, lots and state on the right.
 */
public class TrustListAdapter extends DealListAdapter {

	public TrustListAdapter(Context context, ArrayList rows) {
		super(context, rows, 11, 9);
	}
}
