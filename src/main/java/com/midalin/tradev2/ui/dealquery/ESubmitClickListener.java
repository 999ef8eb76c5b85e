/*
 * Validates the conditional order form and sends it with submitConditionalOrder, either at once or
 * from the confirm dialog's positive button, which this same object handles.
 */
package com.midalin.tradev2.ui.dealquery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.util.DateUtil;

/**
 * The conditional order's submit: the price and the lots are checked, then the order goes, after
 * the confirm dialog when its box is ticked.
 */
class ESubmitClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final OrderBuildPanel owner;

	ESubmitClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String price = owner.priceInput.getText().toString();
		// On failure a zero-length price gets the empty-price message and any other text the
		// not-a-number message; nothing is sent.
		if (!DateUtil.isNumeric(price)) {
			DateUtil.showMessage(Main.getInstance(), price.length() <= 0 ? "价格不能为空" : "价格必须为数字");
			return;
		}
		String lots = owner.eNumberInput.getText().toString();
		if (!owner.checkLots(lots)) {
			return;
		}
		// With the confirm box unticked the order goes straight away, skipping both the dialog and
		// the tap guard.
		if (!owner.eConfirmed) {
			owner.submitConditionalOrder();
			return;
		}
		long now = System.currentTimeMillis();
		// Taps within 400 ms of the last dialog opening are dropped: a dialog at 1000 ms and a tap
		// at 1300 ms gives 300, so the tap is ignored. The timestamp is static and shared with the
		// market submit.
		if (now - OrderBuildPanel.lastTapTime <= 400) {
			return;
		}
		OrderBuildPanel.lastTapTime = now;
		new AlertDialog.Builder(Main.getInstance()).setTitle("订单信息")
				.setMessage("商品：" + owner.metalName + "[" + owner.contractCode + "]\n委托价格：" + price
						+ "\n商品数量：" + lots + "\n买卖方向：建仓" + (owner.buyModeSnapshot ? "买入" : "卖出") + "\n确认下单吗？")
				.setPositiveButton(R.string.midalin_v2_confirm, this)
				.setNegativeButton(R.string.midalin_v2_cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.submitConditionalOrder();
	}
}
