/*
 * Turns a tapped row of the report list into a page change on the shared navigator, reading the
 * report-forms flag at tap time to decide which page each row means.
 */
package com.midalin.tradev2.control.report;

import android.view.View;
import android.widget.AdapterView;

import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.core.ConfigFlags;

class ReportItemClickListener implements AdapterView.OnItemClickListener {
	final ReportMenu owner;
	ReportItemClickListener(ReportMenu owner){
		this.owner = owner;
	}
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		// With the flag set, an extra entry is inserted at position 3
		switch(position){
		case 0:
			PageNavigator.getInstance().navigateTo(PageNavigator.DEALS, true);
			break;
		case 1:
			PageNavigator.getInstance().navigateTo(PageNavigator.CLOSES, true);
			break;
		case 2:
			PageNavigator.getInstance().navigateTo(PageNavigator.HOLDS, true);
			break;
		// With the flag set, row 3 is INTEREST and the later rows shift down by one; with it
		// clear, row 3 is FLOW.
		case 3:
			if (ConfigFlags.useReportForms2){
				PageNavigator.getInstance().navigateTo(PageNavigator.INTEREST, true);
			}else{
				PageNavigator.getInstance().navigateTo(PageNavigator.FLOW, true);
			}
			break;
		case 4:
			if (ConfigFlags.useReportForms2){
				PageNavigator.getInstance().navigateTo(PageNavigator.FLOW, true);
			}else{
				PageNavigator.getInstance().navigateTo(PageNavigator.STATE_FORM, true);
			}
			break;
		// Row 5 exists only in the flagged list; without the flag this case does nothing, and
		// neither does any position past 5.
		case 5:
			if (ConfigFlags.useReportForms2){
				PageNavigator.getInstance().navigateTo(PageNavigator.STATE_FORM, true);
			}
			break;
		}
	}
}
