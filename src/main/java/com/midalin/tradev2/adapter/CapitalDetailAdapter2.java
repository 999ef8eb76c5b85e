package com.midalin.tradev2.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * A fund record shown field by field.
 */
public class CapitalDetailAdapter2 extends CapitalDetailAdapter {

	public CapitalDetailAdapter2(Context context, String[] titles, ArrayList values) {
		super(context, titles, values);
	}
}
