package com.fx678.finace.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 价格预警库: the saved alerts (alertprice: key and code, then each threshold with its on/off
 * state, 1 on) and the alert messages kept for the message box (alertmessage).
 */
public class AlertDbHelper extends SQLiteOpenHelper {

	public AlertDbHelper(Context context) {
		super(context, "alertprice.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE alertprice (_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, code TEXT,"
				+ " alertabove TEXT, alertabove_state INTEGER, alertbelow TEXT, alertbelow_state INTEGER,"
				+ " alertchange100 TEXT, alertchange100_state INTEGER)");
		db.execSQL("CREATE TABLE alertmessage (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
