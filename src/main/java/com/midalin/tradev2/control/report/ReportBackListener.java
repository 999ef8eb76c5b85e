/*
 * Sends the report screen's back button to page 0 on the shared page navigator, passing false
 * where the report rows pass true.
 */
package com.midalin.tradev2.control.report;

import android.view.View;

import com.midalin.tradev2.core.PageNavigator;

 class ReportBackListener implements View.OnClickListener {

	final ReportMenu owner;
	ReportBackListener(ReportMenu owner){
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		PageNavigator.getInstance().navigateTo(0, false);
	}

}
