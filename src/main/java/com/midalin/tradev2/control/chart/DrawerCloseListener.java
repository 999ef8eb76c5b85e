/*
 * Closing the indicator drawer clears the shared ChartLayoutHelper.drawerOpened flag and swaps the
 * backgrounds of the two drawer buttons. Either a ChartScreen or a ChartPanel supplies the
 * buttons.
 */
package com.midalin.tradev2.control.chart;

import android.widget.Button;
import android.widget.SlidingDrawer;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;

/** The indicator drawer closed: the period button shows pressed again, the drawer's raised. */
class DrawerCloseListener implements SlidingDrawer.OnDrawerCloseListener {

	private final Button periodButton, kpiButton;

	/**
	 * The buttons are read from the owner once, here, so the owner's fields must already be set
	 * when this listener is created.
	 */
	DrawerCloseListener(ChartScreen owner) {
		periodButton = owner.drawerPeriodBtn;
		kpiButton = owner.kpiBtn;
	}

	DrawerCloseListener(ChartPanel owner) {
		periodButton = owner.periodButton;
		kpiButton = owner.kpiButton;
	}

	@Override
	public void onDrawerClosed() {
		ChartLayoutHelper.drawerOpened = false;
		periodButton.setBackgroundDrawable(Main.getInstance().getResources().getDrawable(R.drawable.midalin_v2_drawer_btn_down));
		kpiButton.setBackgroundDrawable(Main.getInstance().getResources().getDrawable(R.drawable.midalin_v2_drawer_btn));
	}
}
