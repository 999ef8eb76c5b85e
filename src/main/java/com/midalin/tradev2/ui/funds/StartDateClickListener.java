/*
 * Lets the user pick the fund records' start day. A click opens a date picker seeded with the
 * panel's current start fields. A chosen day that DateUtil.beforeOneYear accepts updates the
 * panel's label, its query string and its start fields.
 */
package com.midalin.tradev2.ui.funds;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.util.DateUtil;

/**
 * Picks the records' start date.
 */
class StartDateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	final FundsRecordPanel owner;

	StartDateClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DatePickerDialog dialog = new DatePickerDialog(Main.getInstance(), this, owner.startYear, owner.startMonth, owner.startDay);
		dialog.setTitle("开始时间");
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// A refused day changes nothing; beforeOneYear has already shown its message.
		if (DateUtil.beforeOneYear(year, month, day)) {
			return;
		}
		owner.startText.setText(year + "/" + DateUtil.formatMonthDay(month + 1, day));
		owner.startDate = DateUtil.formatDate(year, month, day);
		// A changed date asks for a new query before load-more.
		if (owner.startYear != year || owner.startMonth != month || owner.startDay != day) {
			owner.initialized = false;
		}
		// The fields are stored only after the comparison above, so that check sees the old day.
		owner.startYear = year;
		owner.startMonth = month;
		owner.startDay = day;
	}
}
