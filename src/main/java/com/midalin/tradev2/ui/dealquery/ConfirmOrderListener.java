/*
 * Dialog button handler that submits the order through the panel of the PlaceOrderClickListener it
 * holds.
 */
package com.midalin.tradev2.ui.dealquery;

import android.content.DialogInterface;

class ConfirmOrderListener implements DialogInterface.OnClickListener {
	final PlaceOrderClickListener owner;

	ConfirmOrderListener(PlaceOrderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.submitOrder();
	}
}
