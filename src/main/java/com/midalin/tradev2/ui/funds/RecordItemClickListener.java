package com.midalin.tradev2.ui.funds;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.tradev2.core.PageNavigator;

/**
 * Opens a record's detail.
 */
class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final FundsRecordPanel owner;

	RecordItemClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header view, which opens nothing; list position 1 is record 0.
		if (position == 0) {
			return;
		}
		owner.selectedIndex = position - 1;
		PageNavigator.getInstance().showPage(PageNavigator.FUNDS_DETAIL, true);
	}
}
