package com.midalin.tradev2.ui.capital;

import android.view.View;
import android.widget.AdapterView;

class HoldItemClickListener implements AdapterView.OnItemClickListener {
	final HoldQueryPage owner;

	HoldItemClickListener(HoldQueryPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// TODO: issue 13 reports: the report pages fill this
	}
}
