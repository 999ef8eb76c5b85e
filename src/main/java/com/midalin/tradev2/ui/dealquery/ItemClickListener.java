package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.tradev2.Main;

/**
 * A deal row opens its detail; the header (the filters, position 0) and the load-more footer do not.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {
	final DealQueryPage owner;

	ItemClickListener(DealQueryPage owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position < 1 || position > owner.items.size()) {
			return;
		}
		DealQueryPage.selectedRow = position - 1;
		Main.getInstance().setView(owner.createDetailView(), Main.getInstance().getCurrentPage());
	}
}
