package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midalin.tradev2.util.DateUtil;

/**
 * Sets the page's end date.
 */
class InterestEndDateListener implements DatePickerDialog.OnDateSetListener {

	final InterestQueryPage page;

	InterestEndDateListener(InterestQueryPage p) {
		page = p;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
		page.endButton.setText(year + "/" + DateUtil.formatMonthDay(monthOfYear + 1, dayOfMonth));
		page.endTime = DateUtil.toMillisString(year, monthOfYear, dayOfMonth);
		// A changed date clears queried, so load-more cannot fetch pages for the new range.
		if (page.endYear != year || page.endMonth != monthOfYear || page.endDay != dayOfMonth) {
			page.queried = false;
		}
		page.endYear = year;
		page.endMonth = monthOfYear;
		page.endDay = dayOfMonth;
	}
}
