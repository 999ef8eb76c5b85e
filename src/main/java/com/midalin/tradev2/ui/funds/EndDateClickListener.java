/*
 * Picks the records' end date: a click opens a picker on the stored date, and the chosen date
 * updates the label, the query date and the stored parts, blocking load-more when it changed.
 */
package com.midalin.tradev2.ui.funds;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.util.DateUtil;

/**
 * Picks the records' end date.
 */
class EndDateClickListener implements View.OnClickListener, DatePickerDialog.OnDateSetListener {
	final FundsRecordPanel owner;

	EndDateClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DatePickerDialog dialog = new DatePickerDialog(Main.getInstance(), this, owner.endYear, owner.endMonth, owner.endDay);
		dialog.setTitle("结束时间");
		dialog.show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months are zero-based: picking March gives month 2, and formatMonthDay
		// receives 3.
		owner.endText.setText(year + "/" + DateUtil.formatMonthDay(month + 1, day));
		owner.endDate = DateUtil.formatDate(year, month, day);
		// A changed date asks for a new query before load-more.
		if (owner.endYear != year || owner.endMonth != month || owner.endDay != day) {
			owner.initialized = false;
		}
		// The parts are stored only after the comparison above, which therefore compares against
		// the previous date.
		owner.endYear = year;
		owner.endMonth = month;
		owner.endDay = day;
	}
}
