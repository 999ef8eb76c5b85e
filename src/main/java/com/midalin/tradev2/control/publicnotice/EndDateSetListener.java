package com.midalin.tradev2.control.publicnotice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midalin.tradev2.util.DateUtil;

/**
 * Sets the publish range's end.
 */
class EndDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PublicNoticeController owner;

	EndDateSetListener(PublicNoticeController owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		owner.endButton.setText(year + "/" + DateUtil.formatMonthDay(month + 1, day));
		owner.endTime = DateUtil.toMillisString(year, month, day);
		// A changed date clears hasQueried, so load-more cannot fetch pages for the new range.
		if (owner.queryEndYear != year || owner.queryEndMonth != month || owner.queryEndDay != day) {
			owner.hasQueried = false;
		}
		owner.queryEndYear = year;
		owner.queryEndMonth = month;
		owner.queryEndDay = day;
	}
}
