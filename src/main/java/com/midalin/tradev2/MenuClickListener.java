/*
 * Routes a tap on the trade screen's menu bar by view id: logout goes to LoginManager, and each of
 * the other five shows its PageNavigator page, passing true as the second argument. One instance
 * serves all six buttons Main registers.
 */
package com.midalin.tradev2;

import android.view.View;

import com.midalin.tradev2.control.LoginManager;
import com.midalin.tradev2.core.PageNavigator;

/**
 * The menu bar of the trade screen: each button opens its page; the last one logs out.
 */
class MenuClickListener implements View.OnClickListener {
	final Main main;

	MenuClickListener(Main main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Logout is checked first; ids not listed below fall through with no action.
		if (id == R.id.menu_logout) {
			LoginManager.getInstance().logout();
		} else if (id == R.id.menu_trade) {
			PageNavigator.getInstance().showPage(PageNavigator.HOME, true);
		} else if (id == R.id.menu_state) {
			PageNavigator.getInstance().showPage(PageNavigator.STATE, true);
		} else if (id == R.id.menu_report) {
			PageNavigator.getInstance().showPage(PageNavigator.REPORTS, true);
		} else if (id == R.id.menu_notice) {
			PageNavigator.getInstance().showPage(PageNavigator.NOTICES, true);
		} else if (id == R.id.menu_query) {
			PageNavigator.getInstance().showPage(PageNavigator.QUERIES, true);
		}
	}
}
