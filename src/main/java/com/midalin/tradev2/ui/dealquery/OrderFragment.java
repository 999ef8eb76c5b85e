package com.midalin.tradev2.ui.dealquery;

import android.widget.EditText;
import android.widget.TextView;

import com.midalin.tradev2.control.data.DictionaryManager;

/**
 * The same close panel under the names that PlaceOrderClickListener checks and submits, the
 * commodity by its index.
 */
public class OrderFragment extends OrderPanel {
	String productName;
	int productIndex;
	boolean confirmRequired, pointCutEnabled;
	EditText pointCutInput;
	TextView marketPriceText;
	double pointCutValue, reverseQuantityValue;

	void submitOrder() {
		send(DictionaryManager.contractCodes.get(productIndex), pointCutEnabled, pointCutValue, reverseEnabled,
				reverseQuantityValue);
	}
}
