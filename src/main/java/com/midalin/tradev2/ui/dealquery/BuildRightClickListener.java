/*
 * Switches the build panel to its conditional tab by swapping the visible scroll and the bar
 * background, then refreshes the profit texts.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import com.midalin.tradev2.R;

class BuildRightClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	BuildRightClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The conditional tab: its margin follows the typed price.
		owner.mBuildScroll.setVisibility(View.GONE);
		owner.eBuildScroll.setVisibility(View.VISIBLE);
		owner.buildBar.setBackgroundResource(R.drawable.midalin_v2_buildright);
		// Cleared before the refresh, so refreshProfitTexts already sees the conditional mode.
		owner.useMarketPrice = false;
		owner.refreshProfitTexts();
	}
}
