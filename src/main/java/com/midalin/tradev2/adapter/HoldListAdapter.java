package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rows of the holdings: commodity, side, lots, open price, profit.
 */
public class HoldListAdapter extends RowsAdapter {

	public HoldListAdapter(Context context, ArrayList rows) {
		super(context, rows, 1, 2, 3, 4, 6);
	}
}
