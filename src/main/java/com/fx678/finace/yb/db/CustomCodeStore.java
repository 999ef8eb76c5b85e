package com.fx678.finace.yb.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fx678.finace.yb.bean.PriceListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 自选表: the user's custom list (name, code, exchange key per item), in insertion order.
 * Callers close it after use.
 */
public class CustomCodeStore extends SQLiteOpenHelper {

    private static final String DB_NAME = "yb_custom.db";
    private static final int DB_VERSION = 1;
    private static final String TABLE = "custom_codes";

    public CustomCodeStore(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, code TEXT, excode TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public int count() {
        Cursor c = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /** Whether the list holds code of that exchange key. */
    public boolean contains(String key, String code) {
        Cursor c = getReadableDatabase().rawQuery("SELECT 1 FROM " + TABLE + " WHERE excode = ? AND code = ?",
                new String[] { key, code });
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** Adds the item at the end of the list; returns its row id, or -1 on failure. */
    public long insert(PriceListItem item) {
        ContentValues values = new ContentValues();
        values.put("name", item.getName());
        values.put("code", item.getCode());
        values.put("excode", item.getKey());
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The list as "KEY|CODE,KEY|CODE,…" in list order, the form custom.php takes; "" when empty.
     */
    public String getCodes() {
        StringBuilder sb = new StringBuilder();
        Cursor c = getReadableDatabase().rawQuery("SELECT excode, code FROM " + TABLE + " ORDER BY _id", null);
        try {
            while (c.moveToNext()) {
                if (sb.length() > 0)
                    sb.append(",");
                sb.append(c.getString(0)).append("|").append(c.getString(1));
            }
        } finally {
            c.close();
        }
        return sb.toString();
    }

    /**
     * The exchange keys of the list, each once, as "KEY,KEY": the live feed takes whole markets,
     * as in list mode, and rows are matched by code.
     */
    public String getQuoteCodes() {
        List<String> keys = new ArrayList<String>();
        Cursor c = getReadableDatabase().rawQuery("SELECT excode FROM " + TABLE + " ORDER BY _id", null);
        try {
            while (c.moveToNext()) {
                if (!keys.contains(c.getString(0)))
                    keys.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            if (sb.length() > 0)
                sb.append(",");
            sb.append(key);
        }
        return sb.toString();
    }
}
