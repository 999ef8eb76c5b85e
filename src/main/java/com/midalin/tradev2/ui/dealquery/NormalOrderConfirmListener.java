/*
 * Dialog button handler that submits through the panel owned by the OrderSubmitListener it was
 * given.
 */
package com.midalin.tradev2.ui.dealquery;

import android.content.DialogInterface;

class NormalOrderConfirmListener implements DialogInterface.OnClickListener {
	final OrderSubmitListener owner;

	NormalOrderConfirmListener(OrderSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.submit();
	}
}
