package com.midalin.tradev2.ui.capital;

import android.view.View;
import android.widget.AdapterView;

class InterestItemClickListener implements AdapterView.OnItemClickListener {
	final InterestQueryPage owner;

	InterestItemClickListener(InterestQueryPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// TODO: issue 13 reports: the report pages fill this
	}
}
