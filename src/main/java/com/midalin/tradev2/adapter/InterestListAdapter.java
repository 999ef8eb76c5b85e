package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rows of the interest days: day, balance, interest.
 */
public class InterestListAdapter extends RowsAdapter {

	public InterestListAdapter(Context context, ArrayList rows) {
		super(context, rows, 0, 1, 3);
	}
}
