package com.midalin.tradev2.ui.funds;

import android.view.View;

import com.midalin.tradev2.control.funds.FundsDataCenter;

/**
 * Asks the selected bank for the balance with the password typed.
 */
class BankQueryClickListener implements View.OnClickListener {
	final BankRemainderPanel owner;

	BankQueryClickListener(BankRemainderPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		FundsDataCenter.getInstance().queryBalance(owner.selectedIndex, owner.amountInput.getText().toString());
	}
}
