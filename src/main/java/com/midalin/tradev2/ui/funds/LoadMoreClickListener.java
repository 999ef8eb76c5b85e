package com.midalin.tradev2.ui.funds;

import android.view.View;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.funds.FundsDataCenter;

/**
 * The next 20 records of the last query; after a date change a new query comes first.
 */
class LoadMoreClickListener implements View.OnClickListener {
	final FundsRecordPanel owner;

	LoadMoreClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (!owner.initialized) {
			Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮", Toast.LENGTH_SHORT).show();
			return;
		}
		owner.pageIndex++;
		FundsDataCenter.getInstance().queryRecords(owner.startDate, owner.endDate, (owner.pageIndex * 20 + 1) + "",
				FundsDataCenter.MORE_RECORDS);
	}
}
