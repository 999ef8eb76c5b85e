package com.midalin.tradev2.control.publicnotice;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class StartDateSetListener implements DatePickerDialog.OnDateSetListener {
	final PublicNoticeController owner;

	StartDateSetListener(PublicNoticeController owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int day) {
		// TODO: issue 13 notices: the public notice pages fill this
	}
}
