/*
 * Each instance owns its own AlertDbHelper, which opens the database on first use and releases it
 * only in close(). add appends one row to alertmessage, and queryAll reads every row back as a
 * map.
 */
package com.fx678.finace.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息盒子: the price-alert messages kept in the table alertmessage. Callers close it after use.
 */
public class AlertMessageDao {

	private final AlertDbHelper helper;

	public AlertMessageDao(Context context) {
		helper = new AlertDbHelper(context);
	}

	public void add(String title, String content) {
		ContentValues values = new ContentValues();
		values.put("title", title);
		values.put("content", content);
		helper.getWritableDatabase().insert("alertmessage", null, values);
	}

	/** The messages, newest first, each as "title" and "content". */
	public List<Map<String, String>> queryAll() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		// _id is autoincrement and grows with each insert, so ordering by it descending puts the
		// latest message first.
		Cursor c = helper.getReadableDatabase().rawQuery("SELECT title, content FROM alertmessage ORDER BY _id DESC", null);
		// The finally closes the cursor even if reading a row throws.
		try {
			while (c.moveToNext()) {
				Map<String, String> message = new HashMap<String, String>();
				message.put("title", c.getString(0));
				message.put("content", c.getString(1));
				list.add(message);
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
