package com.midalin.tradev2.ui.capital;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.tradev2.core.PageNavigator;

class CapitalStateItemListener implements AdapterView.OnItemClickListener {

	final CapitalStatePage page;

	CapitalStateItemListener(CapitalStatePage p) {
		page = p;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Position 0 is the header view, which opens nothing; list position 1 is records index 0.
		if (position == 0) {
			return;
		}
		page.selectedIndex = position - 1;
		PageNavigator.getInstance().showPage(PageNavigator.STATE_DETAIL, true);
	}
}
