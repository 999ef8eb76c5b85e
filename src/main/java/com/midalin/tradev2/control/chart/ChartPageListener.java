/*
 * Reacts to the chart pager settling on a page: page 0 is time-share (chartMode 2) and page 1 is
 * K-line (chartMode 3). Only a switch from the other page swaps the tab colours, toggles
 * kLineView, resets data and requests the new page's data. Each call then records the page in
 * panel.pageIndex and slides the cursor image by panel.tabWidth.
 */
package com.midalin.tradev2.control.chart;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.midalin.tradev2.data.market.KLineDataManager;
import com.midalin.tradev2.data.market.TimeShareDataManager;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartSettings;

class ChartPageListener implements ViewPager.OnPageChangeListener {
	Animation animation;
	final ChartPanel panel;

	ChartPageListener(ChartPanel panel) {
		this.panel = panel;
		animation = null;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 切换完图形后调用的事件
		switch (position) {
		case 0:
			ChartSettings.chartMode = 2;
			// chartMode was set to 2 just above, so of the two branches below only the time-share
			// request runs.
			if (panel.pageIndex == 1) {
				panel.kLineView.setVisibility(View.GONE);
				animation = new TranslateAnimation(panel.tabWidth, 0, 0, 0);
				panel.timeShareTab.setTextColor(Color.WHITE);
				panel.kLineTab.setTextColor(Color.GRAY);
				ChartSettings.resetData();
				if (ChartSettings.chartMode == 2) {
					TimeShareDataManager.getInstance().requestTimeShareData(ChartSettings.goodsCode);
				} else if (ChartSettings.chartMode == 3) {
					try {
						if (KLineDataManager.getInstance().needsRefresh(ChartSettings.goodsCode, ChartLayoutHelper.period)) {
							KLineDataManager.getInstance().requestKLineData(3, KLineDataManager.getInstance().getPeriodCode(ChartLayoutHelper.period), ChartSettings.goodsCode);
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

			break;
		case 1:
			ChartSettings.chartMode = 3;
			// Here chartMode is 3, so the K-line request goes out only when needsRefresh reports
			// it for the current period.
			if (panel.pageIndex == 0) {
				panel.kLineView.setVisibility(View.VISIBLE);
				animation = new TranslateAnimation(0, panel.tabWidth, 0, 0);
				panel.timeShareTab.setTextColor(Color.GRAY);
				panel.kLineTab.setTextColor(Color.WHITE);
				ChartSettings.resetData();

				if (ChartSettings.chartMode == 2) {
					TimeShareDataManager.getInstance().requestTimeShareData(ChartSettings.goodsCode);
				} else if (ChartSettings.chartMode == 3) {
					try {
						if (KLineDataManager.getInstance().needsRefresh(ChartSettings.goodsCode, ChartLayoutHelper.period)) {
							KLineDataManager.getInstance().requestKLineData(3, KLineDataManager.getInstance().getPeriodCode(ChartLayoutHelper.period), ChartSettings.goodsCode);
						}

					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			}

			break;

		}
		// pageIndex is updated only after the switch, because both cases compare against the
		// previous page.
		panel.pageIndex = position;
		// fillAfter keeps the cursor at the animation's end offset after the 300 ms slide, for
		// example at tabWidth while the K-line page is shown.
		animation.setFillAfter(true);
		animation.setDuration(300);
		panel.cursorImage.startAnimation(animation);

	}

}
