package com.midalin.tradev2.ui.capital;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.tradev2.core.PageNavigator;

class HoldItemClickListener implements AdapterView.OnItemClickListener {

	final HoldQueryPage page;

	HoldItemClickListener(HoldQueryPage p) {
		page = p;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 is the header view, which opens nothing; list position 1 is records index 0.
		if (position == 0) {
			return;
		}
		page.detailIndex = position - 1;
		PageNavigator.getInstance().showPage(PageNavigator.HOLD_DETAIL, true);
	}
}
