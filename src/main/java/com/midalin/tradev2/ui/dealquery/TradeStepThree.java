package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.trade.TradeContext;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The close page (平仓) of one commodity: its positions, the close side and lots, the point
 * difference, the reverse open and the confirm box. It is OrderPanel and OrderFragment at once:
 * each pair of names for one field holds the same view or value. From the trade home (1) its
 * submit runs PlaceOrderClickListener (the commodity by index), from the chart (0)
 * OrderSubmitListener (by code).
 */
public class TradeStepThree extends OrderFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	private static TradeStepThree instance;
	int fromPage;
	ImageView sideIcon;
	TextView holdText;

	public TradeStepThree() {
		instance = this;
	}

	public static TradeStepThree getInstance() {
		return instance;
	}

	public View buildView(int fromPage) {
		this.fromPage = fromPage;
		productIndex = fromPage == 0 ? TradeContext.getInstance().pendingIndex : TradeContext.getInstance().selectedIndex;
		commodityCode = DictionaryManager.contractCodes.get(productIndex);
		commodityName = productName = DictionaryManager.metalNames.get(productIndex);
		View v = Main.getInstance().getInflater().inflate(R.layout.midalin_v2_drop, null);
		((TextView) v.findViewById(R.id.mmetal)).setText(commodityName);
		sideIcon = (ImageView) v.findViewById(R.id.mimg);
		holdText = (TextView) v.findViewById(R.id.holdtext);
		priceText = marketPriceText = (TextView) v.findViewById(R.id.mprice);
		quantityInput = (EditText) v.findViewById(R.id.mnumber);
		pointInput = pointCutInput = (EditText) v.findViewById(R.id.cuts);
		reverseQuantityInput = (EditText) v.findViewById(R.id.reverse);
		((CheckBox) v.findViewById(R.id.pointcb)).setOnCheckedChangeListener(this);
		((CheckBox) v.findViewById(R.id.reversecb)).setOnCheckedChangeListener(this);
		((CheckBox) v.findViewById(R.id.mcb)).setOnCheckedChangeListener(this);
		v.findViewById(R.id.mbuysell).setOnClickListener(this);
		v.findViewById(R.id.back).setOnClickListener(this);
		v.findViewById(R.id.msubmit).setOnClickListener(
				fromPage == 0 ? new OrderSubmitListener(this) : new PlaceOrderClickListener(this));
		// Closing buy positions sells: the side is buy only when sell positions alone are held.
		isBuy = held(1) == 0 && held(2) > 0;
		refreshQuote();
		return v;
	}

	/** The lots held on a side (1 buy, 2 sell). */
	int held(int bs) {
		int lots = 0;
		for (Object row : DictionaryManager.getInstance().holdings) {
			ArrayList<String> r = (ArrayList<String>) row;
			lots += String.valueOf(bs).equals(r.get(1)) ? Integer.parseInt(r.get(2)) : 0;
		}
		return lots;
	}

	/** The price the close trades at (buying at the buy quote, selling at the sell quote), the side and the positions. */
	public void refreshQuote() {
		HashMap<String, String> quote = DictionaryManager.metalMap.get(commodityCode);
		priceText.setText(quote == null ? "" : quote.get(isBuy ? "buy" : "sell"));
		sideIcon.setImageResource(isBuy ? R.drawable.midalin_v2_buy : R.drawable.midalin_v2_sell);
		holdText.setText("买入持仓" + held(1) + "手，卖出持仓" + held(2) + "手，平仓" + (isBuy ? "买入" : "卖出"));
	}

	@Override
	public void onCheckedChanged(CompoundButton box, boolean checked) {
		if (box.getId() == R.id.pointcb) {
			diffEnabled = pointCutEnabled = checked;
		} else if (box.getId() == R.id.reversecb) {
			reverseEnabled = checked;
		} else {
			confirmEnabled = confirmRequired = checked;
		}
	}

	/** The side row switches the side; back returns to the trade home (1) or the page under the panel (0). */
	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.back) {
			isBuy = !isBuy;
			refreshQuote();
		} else if (fromPage == 1) {
			TradeContext.getInstance().switchMode(3, false);
		} else {
			PageNavigator.getInstance().showPage(PageNavigator.getInstance().getPage(), false);
		}
	}
}
