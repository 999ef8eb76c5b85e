package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class InterestStartDateListener implements DatePickerDialog.OnDateSetListener {
	final InterestQueryPage owner;

	InterestStartDateListener(InterestQueryPage owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// TODO: issue 13 reports: the report pages fill this
	}
}
