package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rows of the capital flow: kind, change, balance, time.
 */
public class CapitalFlowAdapter extends RowsAdapter {

	public CapitalFlowAdapter(Context context, ArrayList rows) {
		super(context, rows, 1, 2, 3, 4);
	}
}
