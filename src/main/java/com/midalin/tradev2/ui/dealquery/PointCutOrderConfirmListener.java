/*
 * Dialog button handler that sends the order via submitOrder on the panel of its
 * PlaceOrderClickListener.
 */
package com.midalin.tradev2.ui.dealquery;

import android.content.DialogInterface;

class PointCutOrderConfirmListener implements DialogInterface.OnClickListener {
	final PlaceOrderClickListener owner;

	PointCutOrderConfirmListener(PlaceOrderClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.submitOrder();
	}
}
