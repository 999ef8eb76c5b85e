/*
 * Leaves the bank balance panel by asking PageNavigator to switch to page 0, passing false as the
 * second argument.
 */
package com.midalin.tradev2.ui.funds;

import android.view.View;

import com.midalin.tradev2.core.PageNavigator;

class BackClickListener  implements View.OnClickListener
{
	final BankRemainderPanel panel;

	BackClickListener(BankRemainderPanel panel){
		this.panel = panel;
	}

	@Override
	public void onClick(View view) {
		PageNavigator.getInstance().switchPage(0, false);
	}
}
