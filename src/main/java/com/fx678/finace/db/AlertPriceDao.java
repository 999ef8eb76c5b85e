package com.fx678.finace.db;

import android.content.Context;

import com.fx678.finace.data.AlertPrice;

import java.util.ArrayList;

public class AlertPriceDao {

	public AlertPriceDao(Context context) {
	}

	// TODO: the price-alert job stores and reads the saved alerts here
	public ArrayList<AlertPrice> queryAll() {
		return new ArrayList<AlertPrice>();
	}

	public void close() {
	}
}
