package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class CloseRecordEndDateListener implements DatePickerDialog.OnDateSetListener {
	final CloseRecordPage owner;

	CloseRecordEndDateListener(CloseRecordPage owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// TODO: issue 13 reports: the report pages fill this
	}
}
