package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class PointCutClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	PointCutClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// Turning the point cut on fills in the contract's default.
		owner.pointCutEnabled = !owner.pointCutEnabled;
		owner.pointCutCheck.setChecked(owner.pointCutEnabled);
		if (owner.pointCutEnabled) {
			owner.refreshInputHints();
		}
	}
}
