package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.tradev2.Main;

/**
 * An order row opens its detail; the header (the filters, position 0) and the load-more footer do
 * not.
 */
class TrustItemClickListener implements AdapterView.OnItemClickListener {
	final TrustQueryFragment owner;

	TrustItemClickListener(TrustQueryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 1 || position > owner.records.size()) {
			return;
		}
		TrustQueryFragment.detailIndex = position - 1;
		Main.getInstance().setView(owner.createDetailView(), Main.getInstance().getCurrentPage());
	}
}
