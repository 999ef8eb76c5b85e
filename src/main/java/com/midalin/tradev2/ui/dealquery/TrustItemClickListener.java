package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import android.widget.AdapterView;

class TrustItemClickListener implements AdapterView.OnItemClickListener {
	final TrustQueryFragment owner;

	TrustItemClickListener(TrustQueryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// TODO: issue 12 orders: the order entry and query pages fill this
	}
}
