package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class StopLoseClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	StopLoseClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The row shows only while it is on; turned off, its price is not sent.
		owner.loseEnabled = !owner.loseEnabled;
		owner.stopLoseCheck.setChecked(owner.loseEnabled);
		owner.losePanel.setVisibility(owner.loseEnabled ? View.VISIBLE : View.GONE);
		if (!owner.loseEnabled) {
			owner.losePriceInput.setText("");
		}
		owner.refreshStopTexts();
	}
}
