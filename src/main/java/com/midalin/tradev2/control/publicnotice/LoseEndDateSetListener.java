package com.midalin.tradev2.control.publicnotice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midalin.tradev2.util.DateUtil;

/**
 * Sets the expiry range's end.
 */
class LoseEndDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PublicNoticeController owner;

	LoseEndDateSetListener(PublicNoticeController owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		owner.loseEndButton.setText(year + "/" + DateUtil.formatMonthDay(month + 1, day));
		owner.loseEndTime = DateUtil.toMillisString(year, month, day);
		// A changed date clears hasQueried, so load-more cannot fetch pages for the new range.
		if (owner.loseEndYear != year || owner.loseEndMonth != month || owner.loseEndDay != day) {
			owner.hasQueried = false;
		}
		owner.loseEndYear = year;
		owner.loseEndMonth = month;
		owner.loseEndDay = day;
	}
}
