/*
 * Takes the date picked as the start of the capital flow range, refuses dates more than about a
 * year back, then writes the date into the page's start button, start fields and startTime.
 */
package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.util.DateUtil;

import java.util.Calendar;

class CapitalFlowStartDateListener implements DatePickerDialog.OnDateSetListener {

	final CapitalFlowPage page;

	CapitalFlowStartDateListener(CapitalFlowPage p) {
		page = p;
	}

	@Override
	public void onDateSet(DatePicker datePicker, int year, int monthOfYear,
			int dayOfMonth) {
		// Uses the device clock, not the server time the page uses. If today is the 10th, the 9th
		// of that month last year passes, and the 8th is refused because 10 > 8 + 1.
		Calendar calendar = Calendar.getInstance();
		int todayYear = calendar.get(calendar.YEAR);
		int todayMonth = calendar.get(calendar.MONTH);
		int todayDay = calendar.get(calendar.DAY_OF_MONTH);
		if (todayYear - year > 1) {
			DateUtil.showMessage(Main.getInstance(), "开始时间不得早于一年以前的日期");
			return;
		}
		if (todayYear - year == 1) {
			if (todayMonth > monthOfYear) {
				DateUtil.showMessage(Main.getInstance(),
						"开始时间不得早于一年以前的日期");
				return;
			} else if (todayMonth == monthOfYear
					&& todayDay > dayOfMonth + 1) {
				DateUtil.showMessage(Main.getInstance(),
						"开始时间不得早于一年以前的日期");
				return;
			}
		}
		page.startButton.setText(year + "/"
				+ DateUtil.formatMonthDay(monthOfYear + 1, dayOfMonth));
		page.startTime = DateUtil.toTimeMillisString(year, monthOfYear,
				dayOfMonth);
		// This runs before the fields are overwritten, so only a real change disables load-more.
		if (page.startYear != year || page.startMonth != monthOfYear
				|| page.startDay != dayOfMonth) {
			page.queryPending = false;
		}
		page.startYear = year;
		page.startMonth = monthOfYear;
		page.startDay = dayOfMonth;

	}

}
