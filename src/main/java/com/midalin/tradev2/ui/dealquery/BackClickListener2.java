package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
	final OrderBuildPanel owner;

	BackClickListener2(OrderBuildPanel owner, int fromPage) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 12 orders: the order entry and query pages fill this
	}
}
