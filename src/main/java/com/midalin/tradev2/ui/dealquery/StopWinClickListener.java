package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class StopWinClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	StopWinClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The row shows only while it is on; turned off, its price is not sent.
		owner.winEnabled = !owner.winEnabled;
		owner.stopWinCheck.setChecked(owner.winEnabled);
		owner.winPanel.setVisibility(owner.winEnabled ? View.VISIBLE : View.GONE);
		if (!owner.winEnabled) {
			owner.winPriceInput.setText("");
		}
		owner.refreshStopTexts();
	}
}
