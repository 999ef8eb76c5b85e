/*
 * Toggles the market order's confirm flag, read by MSubmitClickListener, and keeps its check box
 * matching it.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class MConfirmClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	MConfirmClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.mConfirmed = !owner.mConfirmed;
		owner.mConfirmCheck.setChecked(owner.mConfirmed);
	}
}
