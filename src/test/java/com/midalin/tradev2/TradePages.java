package com.midalin.tradev2;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Reading and working the trade module's list pages in the tests. */
class TradePages {

	/** Picks a day in the date dialog that the icon opens. */
	static void pickDate(View page, int icon, Calendar day) {
		page.findViewById(icon).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	static Calendar daysAgo(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -days);
		return c;
	}

	static ListView list(View page) {
		return (ListView) page.findViewById(R.id.listView);
	}

	/** The rows a page's list shows (without its header and footer). */
	static ListAdapter rows(View page) {
		return ((HeaderViewListAdapter) list(page).getAdapter()).getWrappedAdapter();
	}

	static String field(View page, int row, int index) {
		return (String) ((ArrayList) rows(page).getItem(row)).get(index);
	}

	static String money(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
