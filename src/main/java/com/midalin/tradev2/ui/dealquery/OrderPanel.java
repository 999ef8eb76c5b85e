package com.midalin.tradev2.ui.dealquery;

import android.widget.EditText;
import android.widget.TextView;

/**
 * The close-position order panel that OrderSubmitListener submits.
 */
public class OrderPanel {
	// TODO: issue 12 orders: the close-position page builds this panel and its submit
	static long lastClickTime;
	String commodityCode, commodityName;
	boolean isBuy, confirmEnabled, diffEnabled, reverseEnabled;
	EditText quantityInput, pointInput, reverseQuantityInput;
	TextView priceText;
	double pointValue, reverseQuantity;

	void submit() {
	}
}
