package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rows of the deal records: commodity, side, open or close, price, lots.
 */
public class DealRecordAdapter extends RowsAdapter {

	public DealRecordAdapter(Context context, ArrayList rows) {
		super(context, rows, 2, 3, 4, 5, 6);
	}
}
