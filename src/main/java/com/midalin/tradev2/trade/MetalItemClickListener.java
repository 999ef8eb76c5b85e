/*
 * Reacts to a tap on a metal radio button. The button's tag holds its index, which becomes the
 * selection before the detail list is rebuilt.
 */
package com.midalin.tradev2.trade;

import android.view.View;

class MetalItemClickListener implements View.OnClickListener
{
	final TradeContext context;

	MetalItemClickListener(TradeContext context){
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		int clickIndex = (Integer) view.getTag();
		context.selectMetal(clickIndex);
		context.loadDetail();
	}
}
