/*
 * Starts a new order query from the five filter spinners and sends it with operation code 301, so
 * updateList replaces the current records. Position 0 in any spinner sends an empty string for
 * that filter. A position that no case covers leaves that slot null.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;

import com.midalin.tradev2.control.data.DictionaryManager;

class TrustQueryClickListener implements View.OnClickListener {

	final TrustQueryFragment owner;

	TrustQueryClickListener(TrustQueryFragment fragment) {
		owner = fragment;
	}

	public void onClick(View v) {
		String[] params = new String[6];
		// Position 0 means all products; position n is entry n-1 of commodityIds because of the
		// prepended "show all" item.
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
		// The query always starts at row 1. Marking the results as current is what lets the
		// load-more footer request further pages.
		params[5] = "1";
		owner.queryUpToDate = true;
		DictionaryManager.getInstance().queryTrust(params, 301);
	}
}
