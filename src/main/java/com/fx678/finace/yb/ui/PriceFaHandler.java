/*
 * Runs messages for the price detail activity on its looper thread. It shows toasts for watch-list
 * results, redraws the price from a quote or from the stored current price, ends a drag, and saves
 * the last shown price to preferences.
 */
package com.fx678.finace.yb.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.quote.QuoteTask;

/**handler*/
final class PriceFaHandler extends Handler{
	final YBPriceFA activity;
	
	PriceFaHandler(YBPriceFA activity){
		this.activity=activity;
	}
	
	@Override
	public void handleMessage(Message msg)
	    {
            switch (msg.what) {
                // No break here: after the limit toast, control falls into the save step below.
                case 887: //最多设置10条
                    Toast.makeText(activity, "最多10条自选", Toast.LENGTH_SHORT).show();
                    // 继续保存上次价格
                case 111: {
                    // commit() writes synchronously, so the text now in lastPriceView is stored
                    // before the next message runs.
                    activity.prefs.edit().putString("last_price", activity.lastPriceView.getText().toString()).commit();
                }
                break;
                case 912:
                    activity.showPrice(activity.currentPrice);
                    break;
                case QuoteTask.MSG_QUOTE:
                    activity.showPrice((PriceData) msg.obj);
                    break;
                case 914:
                    activity.onDragEnd();
                    break;
                case 915:
                    Toast.makeText(activity.getApplicationContext(), "已添加到我的自选中。", Toast.LENGTH_SHORT).show();
                    break;
                case 916:
                    Toast.makeText(activity.getApplicationContext(), "我的自选中已有此项。", Toast.LENGTH_SHORT).show();
                    break;
            }
	    }
}
