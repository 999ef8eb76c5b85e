package com.midalin.tradev2.ui.capital;

import android.view.View;
import android.widget.AdapterView;

class DealRecordItemListener implements AdapterView.OnItemClickListener {
	final DealRecordPage owner;

	DealRecordItemListener(DealRecordPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// TODO: issue 13 reports: the report pages fill this
	}
}
