/*
 * Reconfigures the bank balance form when a bank is chosen. An empty label means the bank has no
 * balance query, so the time row is hidden and the input and query button are disabled; otherwise
 * the label names the input. In both cases the input is cleared, the visible time for that index
 * is shown, and the old balance is hidden.
 */
package com.midalin.tradev2.ui.funds;

import android.view.View;
import android.widget.AdapterView;

class BankSelectListener implements AdapterView.OnItemSelectedListener
{
	final BankRemainderPanel panel;

	BankSelectListener(BankRemainderPanel panel){
		this.panel = panel;
	}

	@Override
	public void onItemSelected(AdapterView adapterView, View view, int index,
                               long arg3) {
        panel.selectedIndex = index;
        if ("".equals(panel.labels.get(panel.selectedIndex))) {
            panel.timeLayout.setVisibility(View.GONE);
            panel.amountInput.setText("");
            panel.amountInput.setHint("此银行不支持余额查询");
            panel.amountInput.setEnabled(false);
            panel.queryButton.setClickable(false);
            panel.labelText.setText("");
        } else {
            panel.timeLayout.setVisibility(View.VISIBLE);
            panel.amountInput.setText("");
            panel.amountInput.setHint("请输入密码");
            panel.queryButton.setClickable(true);
            panel.amountInput.setEnabled(true);
            panel.labelText.setText((String)panel.labels.get(index) + ":");
        }
        panel.visibleTimeText.setText((CharSequence) panel.visibleTimes.get(index));
        panel.remainText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onNothingSelected(AdapterView arg0) {
	}
}
