/*
 * Keeps ChartSettings.chartMode and the two tab images in step with the pager page. Page 0 selects
 * mode 0 (time-share) and page 1 selects mode 1 (k-line), each reloading chart data for the new
 * mode. After every selection, both indicator radio groups are set up again.
 */
package com.midalin.tradev2.control.chart;

import android.support.v4.view.ViewPager;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.data.request.KLineDataManager;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartSettings;

class ChartScreenPageListener implements ViewPager.OnPageChangeListener {
	final ChartScreen screen;

	ChartScreenPageListener(ChartScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			ChartSettings.chartMode = 0;
			screen.timeImg.setBackgroundDrawable(Main.getInstance().getResources()
					.getDrawable(R.drawable.midalin_v2_changed));
			screen.kImg.setBackgroundDrawable(Main.getInstance().getResources()
					.getDrawable(R.drawable.midalin_v2_unchanged));
			ChartSettings.loadChartData();

			// Only the time-share page also reloads the k-line when it is selected.
			KLineDataManager.getInstance().loadKLine(ChartSettings.currentCode);
			break;
		case 1:
			ChartSettings.chartMode = 1;
			screen.timeImg.setBackgroundDrawable(Main.getInstance().getResources()
					.getDrawable(R.drawable.midalin_v2_unchanged));
			screen.kImg.setBackgroundDrawable(Main.getInstance().getResources()
					.getDrawable(R.drawable.midalin_v2_changed));

			ChartSettings.loadChartData();

			break;
		}

		// These calls use the singleton's radio groups rather than those of the screen passed in;
		// they are the same objects when that screen came from getInstance.
		ChartLayoutHelper.setupRadioGroup(ChartScreen.getInstance().centerRadioGroup,
				screen.scrollView);
		ChartLayoutHelper.setupRadioGroup(ChartScreen.getInstance().drawerRadioGroup);
	}
}
