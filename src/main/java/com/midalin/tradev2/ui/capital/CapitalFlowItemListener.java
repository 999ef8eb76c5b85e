/*
 * Click handler for the capital flow list that skips the header at position 0, stores the row
 * index in the page, then opens page 208.
 */
package com.midalin.tradev2.ui.capital;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.tradev2.core.PageNavigator;

class CapitalFlowItemListener implements AdapterView.OnItemClickListener {

	final CapitalFlowPage page;

	CapitalFlowItemListener(CapitalFlowPage p) {
		page = p;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		if (position == 0) {
			return;
		}
		page.selectedIndex = position - 1;
		PageNavigator.getInstance().showPage(208, true);
	}
}
