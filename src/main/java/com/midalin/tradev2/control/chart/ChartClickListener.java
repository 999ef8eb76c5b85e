/*
 * Handles clicks on the landscape chart's back button, previous/next goods buttons and time-share
 * and K-line tabs, sharing state through static ChartSettings fields and the ChartPanel it was
 * built with. Previous and next move ChartSettings.goodsIndex through
 * DictionaryManager.goodsNames, update both name labels, then request data for the current chart
 * mode. The tabs only set the mode and the pager page, and any data reload is left to the pager's
 * page-change listener.
 */
package com.midalin.tradev2.control.chart;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.data.market.KLineDataManager;
import com.midalin.tradev2.data.market.TimeShareDataManager;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.control.data.DictionaryManager;

class ChartClickListener implements OnClickListener {

	ChartClickListener(ChartPanel panel) {
		this.panel = panel;
	}

	final ChartPanel panel;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.backBtn) {
			Main.getInstance().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏显示
		} else if (id == R.id.nextGoods) {
			// A click that comes 100 ms or less after the last accepted one is dropped.
			// lastClickTime is set only for accepted clicks, including ones that hit the end of
			// the list and only show a toast.
			long curren_ClickTime = System.currentTimeMillis();
			if ((curren_ClickTime - panel.lastClickTime) > 100) {
				// With 5 names, index 3 moves to 4, while at index 4 the test 4 < 4 fails and the
				// last-goods toast shows instead.
				if (ChartSettings.goodsIndex < DictionaryManager.goodsNames.size() - 1) {
					ChartSettings.goodsIndex++;
					panel.goodsNameText.setText(DictionaryManager.goodsNames.get(ChartSettings.goodsIndex));
					ChartScreen.getInstance().titleText.setText(DictionaryManager.goodsNames.get(ChartSettings.goodsIndex));
					// The requests below read ChartSettings.goodsCode only after updateGoods and
					// resetData have run for the new index.
					ChartSettings.updateGoods();
					ChartSettings.resetData();

					if (ChartSettings.chartMode == 2) {
						TimeShareDataManager.getInstance().requestTimeShareData(ChartSettings.goodsCode);
					}

					else if (ChartSettings.chartMode == 3) {
						try {
							// In K-line mode the K-line request goes out only when needsRefresh
							// reports it for the current period, and time-share data is fetched
							// too if none is held for the code. Any exception is printed and the
							// click still finishes.
							if (KLineDataManager.getInstance().needsRefresh(ChartSettings.goodsCode, ChartLayoutHelper.period)) {
								KLineDataManager.getInstance().requestKLineData(3, KLineDataManager.getInstance().getPeriodCode(ChartLayoutHelper.period), ChartSettings.goodsCode);
							}

							if (!TimeShareDataManager.getInstance().hasTimeShareData(ChartSettings.goodsCode)) {
								TimeShareDataManager.getInstance().requestTimeShareData(ChartSettings.goodsCode);
							}

						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

				} else {
					Toast.makeText(Main.getInstance(), "这是最后一个商品", Toast.LENGTH_SHORT).show();
				}
				panel.lastClickTime = curren_ClickTime;
			}

		} else if (id == R.id.preGoods) {
			long curren_ClickTime = System.currentTimeMillis();
			if ((curren_ClickTime - panel.lastClickTime) > 100) {
				// Mirror of the next-goods branch, which stops at index 0 with the first-goods
				// toast.
				if (ChartSettings.goodsIndex > 0) {
					ChartSettings.goodsIndex--;
					panel.goodsNameText.setText(DictionaryManager.goodsNames.get(ChartSettings.goodsIndex));
					ChartScreen.getInstance().titleText.setText(DictionaryManager.goodsNames.get(ChartSettings.goodsIndex));
					ChartSettings.updateGoods();
					ChartSettings.resetData();
					if (ChartSettings.chartMode == 2) {
						TimeShareDataManager.getInstance().requestTimeShareData(ChartSettings.goodsCode);
					} else if (ChartSettings.chartMode == 3) {
						try {
							if (KLineDataManager.getInstance().needsRefresh(ChartSettings.goodsCode, ChartLayoutHelper.period)) {
								KLineDataManager.getInstance().requestKLineData(3, KLineDataManager.getInstance().getPeriodCode(ChartLayoutHelper.period), ChartSettings.goodsCode);
							}
							if (!TimeShareDataManager.getInstance().hasTimeShareData(ChartSettings.goodsCode)) {
								TimeShareDataManager.getInstance().requestTimeShareData(ChartSettings.goodsCode);
							}

						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

				} else {
					Toast.makeText(Main.getInstance(), "这是第一个商品", Toast.LENGTH_SHORT).show();
				}
				panel.lastClickTime = curren_ClickTime;
			}

		} else if (id == R.id.timeshare) {
			ChartSettings.chartMode = 2;
			// When the page actually changes, the pager calls ChartPageListener.onPageSelected,
			// which resets data and sends the request for the new mode.
			panel.pager.setCurrentItem(0);
		}

		else if (id == R.id.kLine) {
			ChartSettings.chartMode = 3;
			panel.pager.setCurrentItem(1);
		}


	}
}
