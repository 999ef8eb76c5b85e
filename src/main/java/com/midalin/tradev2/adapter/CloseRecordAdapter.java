package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rows of the close records: commodity, side, close price, lots, profit.
 */
public class CloseRecordAdapter extends RowsAdapter {

	public CloseRecordAdapter(Context context, ArrayList rows) {
		super(context, rows, 1, 2, 4, 5, 6);
	}
}
