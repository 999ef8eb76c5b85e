/*
 * Toggles the conditional order's confirm flag, which ESubmitClickListener reads, and keeps the
 * check box matching it.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;

class EConfirmClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	EConfirmClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.eConfirmed = !owner.eConfirmed;
		owner.eConfirmCheck.setChecked(owner.eConfirmed);
	}
}
