/*
 * Opens the order-building step when the selected metal has a usable quote, and shows a toast
 * otherwise.
 */
package com.midalin.tradev2.trade;

import android.view.View;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.data.DictionaryManager;

import java.util.HashMap;

class BuyClickListener implements View.OnClickListener {
	final TradeContext context;

	BuyClickListener(TradeContext context){
		this.context = context;
	}

	// 点击建仓按钮
	@Override
	public void onClick(View v) {
		HashMap item = DictionaryManager.getInstance().metalMap.get(DictionaryManager.metalCodes.get(context.selectedIndex));
		// A missing quote or a buy value of "--" blocks the action. Mode 2 makes TradeContext
		// build an OrderBuildPanel view, push it and show it.
		if (item == null || "--".equals(item.get("buy"))) {
			Toast.makeText(Main.getInstance(), "该商品信息异常,无法进行此操作", Toast.LENGTH_SHORT).show();
		} else {
			DictionaryManager.getInstance().setWaiting(true);
			context.switchMode(2, true);
		}
	}
}
