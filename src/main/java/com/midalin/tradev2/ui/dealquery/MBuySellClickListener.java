package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import com.midalin.tradev2.R;

class MBuySellClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	MBuySellClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The market order's side; its icon and the price it trades at follow it.
		owner.buyMode = !owner.buyMode;
		owner.mSideIcon.setImageResource(owner.buyMode ? R.drawable.midalin_v2_buy : R.drawable.midalin_v2_sell);
		owner.updateMarginText();
	}
}
