package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rows of the fund in/out records: time, bank, in or out, amount, status.
 */
public class RecordAdapter extends RowsAdapter {

	public RecordAdapter(Context context, ArrayList rows) {
		super(context, rows, 1, 2, 3, 4, 5);
	}
}
