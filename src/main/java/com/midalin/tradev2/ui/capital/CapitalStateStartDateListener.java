package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midalin.tradev2.util.DateUtil;

/**
 * Sets the page's start date, refusing one more than about a year back.
 */
class CapitalStateStartDateListener implements DatePickerDialog.OnDateSetListener {

	final CapitalStatePage page;

	CapitalStateStartDateListener(CapitalStatePage p) {
		page = p;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		if (DateUtil.beforeOneYear(year, monthOfYear, dayOfMonth)) {
			return;
		}
		page.startButton.setText(year + "/" + DateUtil.formatMonthDay(monthOfYear + 1, dayOfMonth));
		page.startTime = DateUtil.toTimeMillisString(year, monthOfYear, dayOfMonth);
		// A changed date clears queryPending, so load-more cannot fetch pages for the new range.
		if (page.startYear != year || page.startMonth != monthOfYear || page.startDay != dayOfMonth) {
			page.queryPending = false;
		}
		page.startYear = year;
		page.startMonth = monthOfYear;
		page.startDay = dayOfMonth;
	}
}
