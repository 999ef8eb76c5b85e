package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import com.midalin.tradev2.R;

class EBuySellClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	EBuySellClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The conditional order's side: its icon, the signs and the stop prices follow it.
		owner.buyModeSnapshot = !owner.buyModeSnapshot;
		owner.eSideIcon.setImageResource(owner.buyModeSnapshot ? R.drawable.midalin_v2_buy : R.drawable.midalin_v2_sell);
		owner.lessThanText.setText(owner.buyModeSnapshot ? ">" : "<");
		owner.greaterThanText.setText(owner.buyModeSnapshot ? "<" : ">");
		owner.refreshStopTexts();
	}
}
