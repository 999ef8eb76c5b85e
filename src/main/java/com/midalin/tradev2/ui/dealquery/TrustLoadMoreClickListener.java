/*
 * Loads the next page of order query results when the list footer is tapped. If a filter spinner
 * changed since the last query, TrustQueryFragment has cleared queryUpToDate, and a toast asks for
 * a fresh query instead. Otherwise it rebuilds the six filter parameters from the spinners,
 * advances the page index and requests the page with operation code 302, so updateList appends
 * rather than replaces.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.data.DictionaryManager;

class TrustLoadMoreClickListener implements View.OnClickListener {

	final TrustQueryFragment owner;

	TrustLoadMoreClickListener(TrustQueryFragment fragment) {
		owner = fragment;
	}

	public void onClick(View v) {
		if (!owner.queryUpToDate) {
			Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮", Toast.LENGTH_SHORT).show();
		} else {
			// Built exactly as in TrustQueryClickListener. Both must stay in sync, or pages would
			// follow different filters.
			String[] params = new String[6];
			// Spinner position 0 is the "show all" entry prepended by createQueryView, so position
			// n maps to commodityIds entry n-1.
			int stuffIndex = owner.stuffTypeSpinner.getSelectedItemPosition();
			if (stuffIndex == 0) {
				params[0] = "";
			} else if (stuffIndex > 0) {
				params[0] = (String) DictionaryManager.commodityIds.get(owner.stuffTypeSpinner
						.getSelectedItemPosition() - 1);
			}
			switch (owner.buildOrCutSpinner.getSelectedItemPosition()) {
			case 0:
				params[1] = "";
				break;
			case 1:
				params[1] = "1";
				break;
			case 2:
				params[1] = "2";
				break;
			default:
				break;
			}
			switch (owner.buySellSpinner.getSelectedItemPosition()) {
			case 0:
				params[2] = "";
				break;
			case 1:
				params[2] = "1";
				break;
			case 2:
				params[2] = "2";
				break;

			}
			switch (owner.trustTypeSpinner.getSelectedItemPosition()) {
			case 0:
				params[3] = "";
				break;

			case 1:
				params[3] = "1";
				break;
			case 2:
				params[3] = "2";
				break;
			case 3:
				params[3] = "3";
				break;
			}
			switch (owner.stateSpinner.getSelectedItemPosition()) {
			case 0:
				params[4] = "";
				break;

			case 1:
				params[4] = "1";
				break;
			case 2:
				params[4] = "2";
				break;
			case 3:
				params[4] = "3";
				break;
			}
			// pageIndex is static, and the start row is 1 + pageIndex * 20: the first load-more
			// asks from row 21, the next from row 41.
			owner.pageIndex++;
			params[5] = String.valueOf(1 + owner.pageIndex * 20);
			DictionaryManager.getInstance().queryTrust(params, 302);
		}
	}
}
