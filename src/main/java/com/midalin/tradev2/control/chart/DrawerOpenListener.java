/*
 * Counterpart of DrawerCloseListener for opening: it sets the shared drawerOpened flag and gives
 * each button the other's background, for either a ChartScreen or a ChartPanel.
 */
package com.midalin.tradev2.control.chart;

import android.widget.Button;
import android.widget.SlidingDrawer;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;

/** The indicator drawer opened: its button shows pressed, the period button raised. */
class DrawerOpenListener implements SlidingDrawer.OnDrawerOpenListener {

	private final Button periodButton, kpiButton;

	/**
	 * Both buttons are copied at construction, so reassigning the owner's fields later does not
	 * reach this listener.
	 */
	DrawerOpenListener(ChartScreen owner) {
		periodButton = owner.drawerPeriodBtn;
		kpiButton = owner.kpiBtn;
	}

	DrawerOpenListener(ChartPanel owner) {
		periodButton = owner.periodButton;
		kpiButton = owner.kpiButton;
	}

	@Override
	public void onDrawerOpened() {
		ChartLayoutHelper.drawerOpened = true;
		periodButton.setBackgroundDrawable(Main.getInstance().getResources().getDrawable(R.drawable.midalin_v2_drawer_btn));
		kpiButton.setBackgroundDrawable(Main.getInstance().getResources().getDrawable(R.drawable.midalin_v2_drawer_btn_down));
	}
}
