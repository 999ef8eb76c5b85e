/*
 * Validates the market order form and sends it with submitMainOrder, directly or from the confirm
 * dialog's positive button handled by this object; the dialog quotes the market price text as it
 * stands.
 */
package com.midalin.tradev2.ui.dealquery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;

/**
 * The market order's submit: the lots and, when on, the point cut (contract fields 17, 18) are
 * checked, then the order goes, after the confirm dialog when its box is ticked.
 */
class MSubmitClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
	final OrderBuildPanel owner;

	MSubmitClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		String lots = owner.mNumberInput.getText().toString();
		if (!owner.checkLots(lots)) {
			return;
		}
		if (owner.pointCutEnabled) {
			// The contract's row is looked up by code only while the point cut is on, so its
			// bounds are checked only then.
			ArrayList<String> row = DictionaryManager.contractInfo.get(owner.contractCode);
			String point = owner.pointCutInput.getText().toString();
			// The point must be numeric and lie between fields 17 and 18 inclusive; with bounds 1
			// and 50, 0 and 51 are refused while 25 passes.
			if (!DateUtil.isNumber(point) || Double.valueOf(point) < Double.valueOf(row.get(17))
					|| Double.valueOf(point) > Double.valueOf(row.get(18))) {
				DateUtil.showMessage(Main.getInstance(), "点差请输入范围(" + row.get(17) + "~" + row.get(18) + ")内的整数");
				return;
			}
		}
		// Unticked confirm box: the order is sent at once, with no dialog and no tap guard.
		if (!owner.mConfirmed) {
			owner.submitMainOrder();
			return;
		}
		// The same 400 ms guard as the conditional submit, on the same static timestamp, so a tap
		// on either submit soon after the other's dialog opened is also dropped.
		long now = System.currentTimeMillis();
		if (now - OrderBuildPanel.lastTapTime <= 400) {
			return;
		}
		OrderBuildPanel.lastTapTime = now;
		new AlertDialog.Builder(Main.getInstance()).setTitle("订单信息")
				.setMessage("商品：" + owner.metalName + "[" + owner.contractCode + "]\n商品价格：" + owner.marketPriceText.getText()
						+ "\n商品数量：" + lots + "\n买卖方向：建仓" + (owner.buyMode ? "买入" : "卖出") + "\n确认下单吗？")
				.setPositiveButton(R.string.midalin_v2_confirm, this)
				.setNegativeButton(R.string.midalin_v2_cancel, null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.submitMainOrder();
	}
}
