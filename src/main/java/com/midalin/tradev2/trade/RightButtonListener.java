/*
 * Forwards a tap on the trade screen's top-right icon to the manager as a request for page 11.
 */
package com.midalin.tradev2.trade;

import android.view.View;

import com.midalin.tradev2.control.data.DictionaryManager;

class RightButtonListener implements View.OnClickListener {
	final TradeContext context;

	RightButtonListener(TradeContext context){
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		DictionaryManager.getInstance().requestPage(11);
	}
}
