/*
 * Switches the build panel to its market tab: the market scroll shows, the conditional one hides,
 * the bar background swaps, and the margin text is recomputed.
 */
package com.midalin.tradev2.ui.dealquery;

import android.view.View;
import com.midalin.tradev2.R;

class BuildLeftClickListener implements View.OnClickListener {
	final OrderBuildPanel owner;

	BuildLeftClickListener(OrderBuildPanel owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The market tab: its margin follows the quote again.
		owner.mBuildScroll.setVisibility(View.VISIBLE);
		owner.eBuildScroll.setVisibility(View.GONE);
		owner.buildBar.setBackgroundResource(R.drawable.midalin_v2_buildleft);
		owner.useMarketPrice = true;
		owner.updateMarginText();
	}
}
