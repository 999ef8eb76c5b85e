package com.midalin.tradev2.control.publicnotice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midalin.tradev2.util.DateUtil;

/**
 * Sets the publish range's start, refusing one more than about a year back.
 */
class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PublicNoticeController owner;

	StartDateSetListener(PublicNoticeController owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (DateUtil.beforeOneYear(year, month, day)) {
			return;
		}
		owner.startButton.setText(year + "/" + DateUtil.formatMonthDay(month + 1, day));
		owner.startTime = DateUtil.toMillisString(year, month, day);
		// A changed date clears hasQueried, so load-more cannot fetch pages for the new range.
		if (owner.queryStartYear != year || owner.queryStartMonth != month || owner.queryStartDay != day) {
			owner.hasQueried = false;
		}
		owner.queryStartYear = year;
		owner.queryStartMonth = month;
		owner.queryStartDay = day;
	}
}
