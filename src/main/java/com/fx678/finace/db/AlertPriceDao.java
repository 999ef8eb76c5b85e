package com.fx678.finace.db;

import android.content.Context;
import android.database.Cursor;

import com.fx678.finace.data.AlertPrice;

import java.util.ArrayList;

/**
 * Reads the saved price alerts from the table alertprice.
 */
public class AlertPriceDao {

	private final AlertDbHelper helper;

	public AlertPriceDao(Context context) {
		helper = new AlertDbHelper(context);
	}

	/** Every saved alert in the order saved; empty, never null, when there is none. */
	public ArrayList<AlertPrice> queryAll() {
		ArrayList<AlertPrice> list = new ArrayList<AlertPrice>();
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT key, code, alertabove, alertabove_state, alertbelow,"
				+ " alertbelow_state, alertchange100, alertchange100_state FROM alertprice ORDER BY _id", null);
		try {
			while (c.moveToNext()) {
				list.add(new AlertPrice(c.getString(0), c.getString(1), c.getString(2), c.getInt(3) != 0,
						c.getString(4), c.getInt(5) != 0, c.getString(6), c.getInt(7) != 0));
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void close() {
		helper.close();
	}
}
