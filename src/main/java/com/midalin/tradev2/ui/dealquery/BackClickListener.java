package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	BackClickListener(TrustQueryFragment owner) {
	}

	BackClickListener(DealQueryPage owner) {
	}

	@Override
	public void onClick(View v) {
		// TODO: issue 12 orders: the order entry and query pages fill this
	}
}
