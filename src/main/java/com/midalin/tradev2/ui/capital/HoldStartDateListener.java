package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class HoldStartDateListener implements DatePickerDialog.OnDateSetListener {
	final HoldQueryPage owner;

	HoldStartDateListener(HoldQueryPage owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// TODO: issue 13 reports: the report pages fill this
	}
}
