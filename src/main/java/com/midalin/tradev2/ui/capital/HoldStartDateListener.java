package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midalin.tradev2.util.DateUtil;

/**
 * Sets the page's start date, refusing one more than about a year back.
 */
class HoldStartDateListener implements DatePickerDialog.OnDateSetListener {

	final HoldQueryPage page;

	HoldStartDateListener(HoldQueryPage p) {
		page = p;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		if (DateUtil.beforeOneYear(year, monthOfYear, dayOfMonth)) {
			return;
		}
		page.startButton.setText(year + "/" + DateUtil.formatMonthDay(monthOfYear + 1, dayOfMonth));
		page.startTime = DateUtil.toMillisString(year, monthOfYear, dayOfMonth);
		// A changed date clears queried, so load-more cannot fetch pages for the new range.
		if (page.startYear != year || page.startMonth != monthOfYear || page.startDay != dayOfMonth) {
			page.queried = false;
		}
		page.startYear = year;
		page.startMonth = monthOfYear;
		page.startDay = dayOfMonth;
	}
}
