/*
 * After each edit of the watched text, refreshes the panel's stop-price texts and then its
 * conditional margin; the other TextWatcher callbacks are empty.
 */
package com.midalin.tradev2.ui.dealquery;

import android.text.Editable;
import android.text.TextWatcher;

class PriceWatcher implements TextWatcher {
	final OrderBuildPanel owner;

	PriceWatcher(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		owner.refreshStopTexts();
		owner.updateConditionalMargin();
	}
}
