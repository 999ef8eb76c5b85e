package com.midalin.tradev2.ui.dealquery;

import android.widget.EditText;
import android.widget.TextView;

/**
 * The order panel that PlaceOrderClickListener submits.
 */
public class OrderFragment {
	// TODO: issue 12 orders: the order page builds this panel and its submit
	static long lastClickTime;
	String productName;
	int productIndex;
	boolean isBuy, confirmRequired, pointCutEnabled, reverseEnabled;
	EditText quantityInput, pointCutInput, reverseQuantityInput;
	TextView marketPriceText;
	double pointCutValue, reverseQuantityValue;

	void submitOrder() {
	}
}
