package com.midalin.tradev2.control.publicnotice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midalin.tradev2.util.DateUtil;

/**
 * Sets the expiry range's start, refusing one more than about a year back.
 */
class LoseStartDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PublicNoticeController owner;

	LoseStartDateSetListener(PublicNoticeController owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		if (DateUtil.beforeOneYear(year, month, day)) {
			return;
		}
		owner.loseStartButton.setText(year + "/" + DateUtil.formatMonthDay(month + 1, day));
		owner.loseStartTime = DateUtil.toMillisString(year, month, day);
		// A changed date clears hasQueried, so load-more cannot fetch pages for the new range.
		if (owner.loseStartYear != year || owner.loseStartMonth != month || owner.loseStartDay != day) {
			owner.hasQueried = false;
		}
		owner.loseStartYear = year;
		owner.loseStartMonth = month;
		owner.loseStartDay = day;
	}
}
