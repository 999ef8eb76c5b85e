/*
 * Handles the close-position button. It checks the selected metal's quote and, if the quote is
 * usable, marks the manager as waiting and sends it request action 1 with argument 19, without
 * changing the trade screen's mode.
 */
package com.midalin.tradev2.trade;

import android.view.View;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.data.DictionaryManager;

import java.util.HashMap;

class DropClickListener implements View.OnClickListener 
{
	final TradeContext context;

	DropClickListener(TradeContext context){
		this.context = context;
	}

	// 点击平仓按钮
	@Override
	public void onClick(View v) {
		HashMap item = DictionaryManager.getInstance().metalMap
				.get(DictionaryManager.metalCodes.get(context.selectedIndex));
		// A null quote or a buy value of "--" counts as no usable quote.
		if (item == null || "--".equals(item.get("buy"))) {
			Toast.makeText(Main.getInstance(), "该商品信息异常，无法进行此操作", Toast.LENGTH_SHORT).show();
		} else {
			DictionaryManager.getInstance().setWaiting(true);
			DictionaryManager.getInstance().requestAction(1, 19);
		}
	}
}
