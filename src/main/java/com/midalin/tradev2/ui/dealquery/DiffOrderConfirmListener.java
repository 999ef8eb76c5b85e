/*
 * Dialog button handler calling submit on the OrderSubmitListener's panel, whichever button it is
 * registered on.
 */
package com.midalin.tradev2.ui.dealquery;

import android.content.DialogInterface;

class DiffOrderConfirmListener implements DialogInterface.OnClickListener {
	final OrderSubmitListener owner;

	DiffOrderConfirmListener(OrderSubmitListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.submit();
	}
}
