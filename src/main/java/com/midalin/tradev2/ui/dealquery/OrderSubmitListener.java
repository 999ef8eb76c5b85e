/*
 * Validates an order entered on an OrderPanel and either submits it or asks for confirmation
 * first. It reads range limits from the contract info of the panel's commodity. It then checks
 * account state, the permission for the chosen direction, and the quantity, point and
 * reverse-quantity fields in turn, stopping with a message at the first failure. The panel's
 * diffEnabled and reverseEnabled flags choose one of four branches, each with its own range checks
 * and its own confirm listener. When confirmEnabled is off, the branch calls owner.submit
 * directly; otherwise it shows a dialog built from the panel's fields, throttled by the static
 * OrderPanel.lastClickTime.
 */
package com.midalin.tradev2.ui.dealquery;

import android.app.AlertDialog;
import android.view.View;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.HashMap;

class OrderSubmitListener implements View.OnClickListener {
	final OrderPanel owner;
	OrderSubmitListener(OrderPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// All four limits are read before any check, so contractInfoMap must hold a list for
		// owner.commodityCode with numeric strings at entries 10, 11, 17 and 18; entries 17 and 18
		// bound the point value, and 10 and 11 bound the reverse quantity.
		double minC = Double.valueOf((String) ((ArrayList) DictionaryManager.getInstance().contractInfoMap.get(owner.commodityCode)).get(17));
		double maxC = Double.valueOf((String) ((ArrayList) DictionaryManager.getInstance().contractInfoMap.get(owner.commodityCode)).get(18));
		double minR = Double.valueOf((String) ((ArrayList) DictionaryManager.getInstance().contractInfoMap.get(owner.commodityCode)).get(10));
		double maxR = Double.valueOf((String) ((ArrayList) DictionaryManager.getInstance().contractInfoMap.get(owner.commodityCode)).get(11));
		// Only account state "N" lets the order go on.
		if(!"N".equals(Main.getInstance().getAccountState())){
			DateUtil.showMessage(Main.getInstance(), "您的账户状态处于非正常状态  请确认账户状态");
			return;
		}
		// accountLimitMap must hold a map for the commodity; its "B_L_P" flag governs buying and
		// "S_L_P" selling, where "0" blocks the order and any other value passes.
		if (owner.isBuy && ((String) ((HashMap) DictionaryManager.getInstance().accountLimitMap.get(owner.commodityCode)).get("B_L_P")).equals("0")) {
			DateUtil.showMessage(Main.getInstance(), "对不起，您没有此商品买入市平权限");
			return;
		}
		if (!owner.isBuy && ((String) ((HashMap) DictionaryManager.getInstance().accountLimitMap.get(owner.commodityCode)).get("S_L_P")).equals("0")) {
			DateUtil.showMessage(Main.getInstance(), "对不起，您没有此商品卖出市平权限");
			return;
		}

		// 申报数量不能为空
		if (owner.quantityInput.getText().toString().length() <= 0) {
			DateUtil.showMessage(Main.getInstance(), "手数不能为空");
			return;
		}

		// 申报数量必须为整数
		if (!DateUtil.isNumber(owner.quantityInput.getText().toString()) || owner.quantityInput.getText().toString().contains(".") ) {
			DateUtil.showMessage(Main.getInstance(), "数量必须为整数");
			return;
		}
		// 点差下单,点差必须输入
		if(owner.diffEnabled && owner.pointInput.getText().toString().length() <= 0){
			DateUtil.showMessage(Main.getInstance(), "点差不能为空");
			return;
		}
		if(owner.diffEnabled && !DateUtil.isNumber(owner.pointInput.getText().toString())){
			DateUtil.showMessage(Main.getInstance(), "点差必须为数字");
			return;
		}
		if(owner.diffEnabled && owner.pointInput.getText().toString().contains(".")){
			DateUtil.showMessage(Main.getInstance(), "点差必须为整数");
			return;
		}

		// 反手下单,反手数量必须输入
		if(owner.reverseEnabled && owner.reverseQuantityInput.getText().toString().length() <= 0){
			DateUtil.showMessage(Main.getInstance(), "反手建仓数量不能为空");
			return;
		}
		// The reverse quantity uses the same number and no-dot pair of checks, with one message
		// for both failures.
		if(owner.reverseEnabled && !DateUtil.isNumber(owner.reverseQuantityInput.getText().toString())){
			DateUtil.showMessage(Main.getInstance(), "反手建仓的数量必须为整数");
			return;
		}
		if(owner.reverseEnabled && owner.reverseQuantityInput.getText().toString().contains(".")){
			DateUtil.showMessage(Main.getInstance(), "反手建仓的数量必须为整数");
			return;
		}

		// 反手下单,反手数量必须在允许范围之内
		if(owner.reverseEnabled && !owner.diffEnabled){
			// The text has already passed the number checks, so parseDouble gets an integer
			// string; the value is stored in owner.reverseQuantity rather than a local.
			owner.reverseQuantity = Double.parseDouble(owner.reverseQuantityInput.getText().toString());
			// Bounds are inclusive: with limits 1 and 100, inputs 1 and 100 pass and 150 fails,
			// and the message shows (1~100) because of the int casts.
			if(owner.reverseQuantity < minR || owner.reverseQuantity > maxR){
				StringBuffer errorMsg = new StringBuffer();
				errorMsg.append("反手建仓请输入范围(").append((int)minR).append("~").append((int)maxR).append(")").append("内的数");
				DateUtil.showMessage(Main.getInstance(), errorMsg.toString());
				return;
			}

			// The dialog's positive button hands this listener to OrderConfirmListener; with
			// confirmEnabled off, the order goes straight to owner.submit.
			if(owner.confirmEnabled){
				StringBuffer msg = new StringBuffer();
				msg.append("商品:").append(owner.commodityName).append("[").append(owner.commodityCode).append("]").append("\n");
				msg.append("商品价格:").append(owner.priceText.getText()).append("\n");
				// 申报数量
				msg.append("商品数量:").append(owner.quantityInput.getText()).append("\n");
				// 买卖方向
				String side = owner.isBuy ? "买入" : "卖出";
				msg.append("买卖方向:").append("平仓").append(side).append("\n");

				// 反手下单的数量
				if(owner.reverseEnabled){
					msg.append("反手建仓数量:").append(owner.reverseQuantityInput.getText()).append("\n");
				}
				msg.append("确认下单吗？");

				// Example: a click 300 ms after lastClickTime returns without a dialog and without
				// updating the time, so a later click 450 ms after that same time shows it.
				long currentTime = System.currentTimeMillis();
				// 距上次点击超过0.4s才显示确认框
				if ((currentTime - OrderPanel.lastClickTime <= 400)){
					return;
				}
				OrderPanel.lastClickTime = currentTime;
				new AlertDialog.Builder(Main.getInstance()).setTitle("订单信息")
						.setMessage(msg.toString())
						.setPositiveButton(R.string.midalin_v2_confirm, new OrderConfirmListener(this))
						.setNegativeButton(R.string.midalin_v2_cancel, null).show();
			}else{
				owner.submit();
			}
		}
		// 点差下单,点差必须在允许范围之内
		else if(owner.diffEnabled && !owner.reverseEnabled){
			owner.pointValue = Double.parseDouble(owner.pointInput.getText().toString());
			// Point limits are appended as doubles, so whole values appear with a decimal, for
			// example (1.0~50.0).
			if(owner.pointValue < minC || owner.pointValue > maxC){
				StringBuffer errorMsg = new StringBuffer();
				errorMsg.append("成交价和报价的最大差点请输入范围(").append(minC).append("~").append(maxC).append(")").append("内的数");
				DateUtil.showMessage(Main.getInstance(), errorMsg.toString());
				return;
			}

			if(owner.confirmEnabled){
				StringBuffer msg = new StringBuffer();
				msg.append("商品:").append(owner.commodityName).append("[").append(owner.commodityCode).append("]").append("\n");
				msg.append("商品价格:").append(owner.priceText.getText()).append("\n");
				// 申报数量
				msg.append("商品数量:").append(owner.quantityInput.getText()).append("\n");
				// 买卖方向
				String side = owner.isBuy ? "买入" : "卖出";
				msg.append("买卖方向:").append("平仓").append(side).append("\n");

				// 反手下单的数量
				if(owner.reverseEnabled){
					msg.append("反手建仓数量:").append(owner.reverseQuantityInput.getText()).append("\n");
				}
				msg.append("确认下单吗？");

				long currentTime = System.currentTimeMillis();
				// 距上次点击超过0.4s才显示确认框
				if ((currentTime - OrderPanel.lastClickTime <= 400)){
					return;
				}
				OrderPanel.lastClickTime = currentTime;
				new AlertDialog.Builder(Main.getInstance()).setTitle("订单信息")
						.setMessage(msg.toString())
						.setPositiveButton(R.string.midalin_v2_confirm, new DiffOrderConfirmListener(this))
						.setNegativeButton(R.string.midalin_v2_cancel, null).show();
			}else{
				owner.submit();
			}

		}
		// 点差反手下单,反手数量和点差必须在允许范围之内
		else if(owner.diffEnabled && owner.reverseEnabled){
			// 反手数量
			owner.reverseQuantity = Double.parseDouble(owner.reverseQuantityInput.getText().toString());
			owner.pointValue = Double.parseDouble(owner.pointInput.getText().toString());

			// Both values are parsed before either range check, and the reverse range is tested
			// first, so only its message shows when both are out of range.
			if(owner.reverseQuantity < minR || owner.reverseQuantity > maxR){
				StringBuffer errorMsg = new StringBuffer();
				errorMsg.append("反手建仓请输入范围(").append((int)minR).append("~").append((int)maxR).append(")").append("内的数");
				DateUtil.showMessage(Main.getInstance(), errorMsg.toString());
				return;
			}
			if(owner.pointValue < minC || owner.pointValue > maxC){
				StringBuffer errorMsg = new StringBuffer();
				errorMsg.append("成交价和报价的最大差点请输入范围(").append(minC).append("~").append(maxC).append(")").append("内的数");
				DateUtil.showMessage(Main.getInstance(), errorMsg.toString());
				return;
			}

			if(owner.confirmEnabled){
				StringBuffer msg = new StringBuffer();
				msg.append("商品:").append(owner.commodityName).append("[").append(owner.commodityCode).append("]").append("\n");
				msg.append("商品价格:").append(owner.priceText.getText()).append("\n");
				// 申报数量
				msg.append("商品数量:").append(owner.quantityInput.getText()).append("\n");
				// 买卖方向
				String side = owner.isBuy ? "买入" : "卖出";
				msg.append("买卖方向:").append("平仓").append(side).append("\n");

				// 反手下单的数量
				if(owner.reverseEnabled){
					msg.append("反手建仓数量:").append(owner.reverseQuantityInput.getText()).append("\n");
				}
				msg.append("确认下单吗？");

				long currentTime = System.currentTimeMillis();
				// 距上次点击超过0.4s才显示确认框
				if ((currentTime - OrderPanel.lastClickTime <= 400)){
					return;
				}
				OrderPanel.lastClickTime = currentTime;
				new AlertDialog.Builder(Main.getInstance()).setTitle("订单信息")
						.setMessage(msg.toString())
						.setPositiveButton(R.string.midalin_v2_confirm, new DiffReverseOrderConfirmListener(this))
						.setNegativeButton(R.string.midalin_v2_cancel, null).show();
			}else{
				owner.submit();
			}

		}
		// 普通委托单下单
		else{
			// Reached only when neither diffEnabled nor reverseEnabled is set; no range check
			// applies, and NormalOrderConfirmListener handles confirmation.
			if(owner.confirmEnabled){
				StringBuffer msg = new StringBuffer();
				msg.append("商品:").append(owner.commodityName).append("[").append(owner.commodityCode).append("]").append("\n");
				msg.append("商品价格:").append(owner.priceText.getText()).append("\n");
				// 申报数量
				msg.append("商品数量:").append(owner.quantityInput.getText()).append("\n");
				// 买卖方向
				String side = owner.isBuy ? "买入" : "卖出";
				msg.append("买卖方向:").append("平仓").append(side).append("\n");

				// 反手下单的数量
				if(owner.reverseEnabled){
					msg.append("反手建仓数量:").append(owner.reverseQuantityInput.getText()).append("\n");
				}
				msg.append("确认下单吗？");

				long currentTime = System.currentTimeMillis();
				// 距上次点击超过0.4s才显示确认框
				if ((currentTime - OrderPanel.lastClickTime <= 400)){
					return;
				}
				OrderPanel.lastClickTime = currentTime;
				new AlertDialog.Builder(Main.getInstance()).setTitle("订单信息")
						.setMessage(msg.toString())
						.setPositiveButton(R.string.midalin_v2_confirm, new NormalOrderConfirmListener(this))
						.setNegativeButton(R.string.midalin_v2_cancel, null).show();
			}else{
				owner.submit();
			}
		}
	}

}
