/*
 * Validates a market close order entered on OrderFragment, then either submits it at once or asks
 * for confirmation first. On each click it reads the selected product's range limits from
 * DictionaryManager's commodity parameters. It then checks the account state, the close permission
 * for the chosen direction, and the quantity, point-cut and reverse-open inputs, stopping with a
 * message at the first failure. Parsed point-cut and reverse quantities are written back onto the
 * owner before owner.submitOrder() runs or a confirmation dialog is shown.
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
import java.util.HashMap;

class PlaceOrderClickListener implements View.OnClickListener {

	final OrderFragment owner;

	PlaceOrderClickListener(OrderFragment orderFragment) {
		owner = orderFragment;
	}

	public void onClick(View v) {
		// 判断数量是否为整数，不是则提示，是则继续
		// 下单
		double pointMin = Double.valueOf((String) ((ArrayList) DictionaryManager
				.getInstance().commodityParams.get(owner.productIndex)).get(17));
		double pointMax = Double.valueOf((String) ((ArrayList) DictionaryManager
				.getInstance().commodityParams.get(owner.productIndex)).get(18));

		double bigNumMin = Double.valueOf((String) ((ArrayList) DictionaryManager
				.getInstance().commodityParams.get(owner.productIndex)).get(10));
		double bigNumMax = Double.valueOf((String) ((ArrayList) DictionaryManager
				.getInstance().commodityParams.get(owner.productIndex)).get(11));
		// Only the account state "N" lets the order through; any other value shows the message and
		// stops before permissions are looked at.
		if (!"N".equals(Main.getInstance().getAccountState())) {
			DateUtil.showMessage(Main.getInstance(), "您的账户状态处于非正常状态  请确认账户状态");
			return;
		}
		if (owner.isBuy) {
			// Permission keys differ by direction, B_L_P for buy and S_L_P for sell, and the value
			// "0" blocks the order.
			if (((String) ((HashMap) DictionaryManager.getInstance().commodityRights
					.get(owner.productIndex)).get("B_L_P")).equals("0")) {
				DateUtil.showMessage(Main.getInstance(), "对不起，您没有此商品买入市平权限");
				return;
			}
		} else {
			if (((String) ((HashMap) DictionaryManager.getInstance().commodityRights
					.get(owner.productIndex)).get("S_L_P")).equals("0")) {
				DateUtil.showMessage(Main.getInstance(), "对不起，您没有此商品卖出市平权限");
				return;
			}
		}
		// Each else-if is reached only when every earlier check passed, so one message at most is
		// shown per click. The quantity must be non-empty, pass DateUtil.isNumeric and contain no
		// '.', so "3" passes while "3.0" fails; it gets no range check here. Point-cut and reverse
		// inputs are checked only when their flag is set.
		if (owner.quantityInput.getText().toString().length() <= 0) {
			DateUtil.showMessage(Main.getInstance(), "手数不能为空");
			return;
		} else if (!DateUtil.isNumeric(owner.quantityInput.getText()
				.toString())
				|| owner.quantityInput.getText().toString()
						.contains(".")) {
			DateUtil.showMessage(Main.getInstance(), "数量必须为整数");
			return;
		} else if (owner.pointCutEnabled
				&& owner.pointCutInput.getText().toString()
						.length() <= 0) {
			DateUtil.showMessage(Main.getInstance(), "点差不能为空");
			return;
		} else if (owner.pointCutEnabled
				&& !DateUtil.isNumeric(owner.pointCutInput
						.getText().toString())) {
			DateUtil.showMessage(Main.getInstance(), "点差必须为整数");
			return;
		} else if (owner.pointCutEnabled
				&& owner.pointCutInput.getText().toString()
						.contains(".")) {
			DateUtil.showMessage(Main.getInstance(), "点差必须为整数");
			return;
		} else if (owner.reverseEnabled
				&& owner.reverseQuantityInput.getText().toString()
						.length() <= 0) {
			DateUtil.showMessage(Main.getInstance(), "反手建仓数量不能为空");
			return;
		} else if (owner.reverseEnabled
				&& !DateUtil.isNumeric(owner.reverseQuantityInput
						.getText().toString())) {
			DateUtil.showMessage(Main.getInstance(), "反手建仓的数量必须为数字");
			return;
		} else if (owner.reverseEnabled
				&& owner.reverseQuantityInput.getText().toString()
						.contains(".")) {
			DateUtil.showMessage(Main.getInstance(), "反手建仓的数量必须为数字");
			return;
		} else {
			// Range checks follow the same flag combinations used below to pick the confirm
			// listener; with neither flag set nothing is parsed. Example: if entries 10 and 11 are
			// "1" and "100", a reverse quantity of 150 stops here with "(1~100)". Point limits are
			// not cast to int, so they print as doubles such as 0.0~50.0.
			if (owner.reverseEnabled && !owner.pointCutEnabled) {
				owner.reverseQuantityValue = Double
						.parseDouble(owner.reverseQuantityInput.getText()
								.toString());
				if (owner.reverseQuantityValue < bigNumMin
						|| owner.reverseQuantityValue > bigNumMax) {
					// 提示范围
					StringBuffer sb = new StringBuffer();
					sb.append("反手建仓请输入范围(").append((int) bigNumMin)
							.append("~").append((int) bigNumMax).append(")")
							.append("内的数");
					DateUtil.showMessage(Main.getInstance(), sb.toString());
					return;
				}
			} else if (owner.pointCutEnabled && !owner.reverseEnabled) {
				owner.pointCutValue = Double
						.parseDouble(owner.pointCutInput.getText().toString());
				if (owner.pointCutValue < pointMin
						|| owner.pointCutValue > pointMax) {
					// 提示范围
					StringBuffer sb = new StringBuffer();
					sb.append("成交价和报价的最大差点请输入范围(").append(pointMin)
							.append("~").append(pointMax).append(")")
							.append("内的数");
					DateUtil.showMessage(Main.getInstance(), sb.toString());
					return;
				}

			} else if (owner.pointCutEnabled && owner.reverseEnabled) {
				// With both options on, both values are parsed before either is checked, and the
				// reverse quantity is checked first.
				owner.reverseQuantityValue = Double
						.parseDouble(owner.reverseQuantityInput.getText()
								.toString());
				owner.pointCutValue = Double
						.parseDouble(owner.pointCutInput.getText().toString());
				if (owner.reverseQuantityValue < bigNumMin
						|| owner.reverseQuantityValue > bigNumMax) {
					// 提示范围
					StringBuffer sb = new StringBuffer();
					sb.append("反手建仓请输入范围(").append((int) bigNumMin)
							.append("~").append((int) bigNumMax).append(")")
							.append("内的数");
					DateUtil.showMessage(Main.getInstance(), sb.toString());
					return;
				}
				if (owner.pointCutValue < pointMin
						|| owner.pointCutValue > pointMax) {
					// 提示范围
					StringBuffer sb = new StringBuffer();
					sb.append("成交价和报价的最大差点请输入范围(").append(pointMin)
							.append("~").append(pointMax).append(")")
							.append("内的数");
					DateUtil.showMessage(Main.getInstance(), sb.toString());
					return;
				}
			}
			// Without confirmation the order goes straight to submitOrder, and the 400 ms click
			// throttle below is not applied.
			if (owner.confirmRequired) {
				StringBuffer sb = new StringBuffer();
				sb.append("商品：").append(owner.productName).append("[")
						.append(DictionaryManager.contractCodes.get(owner.productIndex)).append("]").append("\n");
				sb.append("商品价格：").append(owner.marketPriceText.getText())
						.append("\n");
				sb.append("商品数量：").append(owner.quantityInput.getText())
						.append("\n");
				sb.append("买卖方向：").append("平仓")
						.append(owner.isBuy ? "买入" : "卖出").append("\n");
				if (owner.reverseEnabled) {
					sb.append("反手建仓数量：")
							.append(owner.reverseQuantityInput.getText())
							.append("\n");
				}
				sb.append("确认下单吗？");
				// lastClickTime is static on OrderFragment, so the throttle is shared by every
				// listener using it. A click within 400 ms of the last accepted one is dropped
				// silently, for example at 1000 ms and then 1300 ms.
				long currentTime = System.currentTimeMillis();
				// 防止重复点击
				if (currentTime - OrderFragment.lastClickTime > 400) {
					OrderFragment.lastClickTime = currentTime;
					DialogInterface.OnClickListener confirmListener;
					// Each of the four flag combinations gets its own confirm listener, and each
					// is given this click listener.
					if (owner.reverseEnabled && !owner.pointCutEnabled) {
						confirmListener = new ReverseOrderConfirmListener(this);
					} else if (owner.pointCutEnabled && !owner.reverseEnabled) {
						confirmListener = new PointCutOrderConfirmListener(this);
					} else if (owner.pointCutEnabled && owner.reverseEnabled) {
						confirmListener = new PointCutReverseOrderConfirmListener(this);
					} else {
						confirmListener = new ConfirmOrderListener(this);
					}
					// Passing null for the cancel button just dismisses the dialog.
					new AlertDialog.Builder(Main.getInstance()).setTitle("订单信息")
							.setMessage(sb.toString())
							.setPositiveButton(R.string.midalin_v2_confirm,
									confirmListener)
							.setNegativeButton(R.string.midalin_v2_cancel,
									null).show();
				}
			} else {
				owner.submitOrder();
			}
		}

	}

}
