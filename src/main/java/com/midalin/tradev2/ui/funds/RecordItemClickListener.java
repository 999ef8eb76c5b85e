package com.midalin.tradev2.ui.funds;

import android.view.View;
import android.widget.AdapterView;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
	final FundsRecordPanel owner;

	RecordItemClickListener(FundsRecordPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// TODO: issue 13 funds: the funds pages fill this
	}
}
