package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * The rows of the capital state: day, money moved, profit closed, equity.
 */
public class CapitalStateAdapter extends RowsAdapter {

	public CapitalStateAdapter(Context context, ArrayList rows) {
		super(context, rows, 0, 1, 2, 7);
	}
}
