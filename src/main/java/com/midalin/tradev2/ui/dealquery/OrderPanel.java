package com.midalin.tradev2.ui.dealquery;

import android.widget.EditText;
import android.widget.TextView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.util.DateUtil;
import com.midalin.tradev2.util.DialogHolder;

/**
 * The close-position order panel under the names that OrderSubmitListener checks and submits; the
 * page is TradeStepThree.
 */
public class OrderPanel {
	static long lastClickTime;
	String commodityCode, commodityName;
	boolean isBuy, confirmEnabled, diffEnabled, reverseEnabled;
	EditText quantityInput, pointInput, reverseQuantityInput;
	TextView priceText;
	double pointValue, reverseQuantity;

	void submit() {
		send(commodityCode, diffEnabled, pointValue, reverseEnabled, reverseQuantity);
	}

	/** The close order: its lots, the point difference ("65535" for none) and the reverse lots ("" for none). */
	void send(String code, boolean diff, double point, boolean reverse, double reverseLots) {
		if (DialogHolder.progressDialog == null || !DialogHolder.progressDialog.isShowing()) {
			DialogHolder.progressDialog = DateUtil.showProgress(Main.getInstance(), DictionaryManager.CLOSE);
		}
		DictionaryManager.getInstance().submitOrder(code, isBuy, quantityInput.getText().toString(),
				diff ? String.valueOf((int) point) : "65535", false, "1",
				reverse ? String.valueOf((int) reverseLots) : "", DictionaryManager.CLOSE);
	}
}
