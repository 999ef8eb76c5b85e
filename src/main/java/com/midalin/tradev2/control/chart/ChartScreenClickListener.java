/*
 * Handles clicks from the chart header and routes each one by view id. Back leaves the screen,
 * next and previous step through the goods list and reload its data, the right toolbar image
 * refreshes, and the open and close buttons mark the current goods as pending for trading. Next
 * and previous share a 100 ms debounce stored in ChartScreen.lastClickTime, and each reload
 * follows ChartSettings.chartMode as set from the pager page.
 */
package com.midalin.tradev2.control.chart;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.data.request.DataRequestManager;
import com.midalin.tradev2.data.request.KLineDataManager;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.event.EventDispatcher;
import com.midalin.tradev2.trade.TradeContext;
import com.midalin.tradev2.util.DateUtil;

class ChartScreenClickListener implements OnClickListener {

	final ChartScreen screen;

	ChartScreenClickListener(ChartScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.backBtn) {
			// Clears the flag that createView set before dispatching the event.
			Main.getInstance().isSensor = false;
			EventDispatcher.getInstance().dispatch(0,
					false);
		} else if (id == R.id.nextGoods) {
			long currentTime = System.currentTimeMillis();
			// Example: if the last accepted press was at 1000 ms, a press at 1080 is dropped and
			// lastClickTime stays 1000, while a press at 1150 is handled.
			if ((currentTime - screen.lastClickTime) > 100) {
				// This stops at the last entry: with five names, index 3 moves to 4, and at index
				// 4 a toast is shown and the index stays.
				if (ChartSettings.currentIndex < (DictionaryManager.goodsNames.size() - 1)) {
					ChartSettings.currentIndex += 1;
					screen.titleText.setText(DictionaryManager.goodsNames
							.get(ChartSettings.currentIndex));

					ChartSettings.prepareChart();

					// A failure here is printed and does not stop the k-line loading below.
					try {
						ChartSettings.loadChartData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// In mode 0 the k-line is always reloaded. In mode 1 a request is sent only
					// when checkRequest allows it, and the k-line is loaded only if none is held
					// for the code yet.
					if (ChartSettings.chartMode == 0) {

						KLineDataManager.getInstance().loadKLine(
								ChartSettings.currentCode);

					} else if (ChartSettings.chartMode == 1) {
						try {

							if (DataRequestManager.getInstance().checkRequest(
									ChartSettings.currentCode,
									ChartLayoutHelper.currentValue)) {
								DataRequestManager.getInstance()
										.request(
												3,
												DataRequestManager
														.getInstance()
														.buildRequest(
																ChartLayoutHelper.currentValue),
												ChartSettings.currentCode);
							}
							if (!KLineDataManager.getInstance().hasKLine(
									ChartSettings.currentCode)) {
								KLineDataManager.getInstance().loadKLine(
										ChartSettings.currentCode);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					Toast.makeText(Main.getInstance(), "这是最后一个商品",
							Toast.LENGTH_SHORT).show();
				}
				// This is updated even when the boundary toast was shown, so that press also
				// starts a new 100 ms window.
				screen.lastClickTime = currentTime;
			}
		} else if (id == R.id.preGoods) {
			long currentTime = System.currentTimeMillis();
			if ((currentTime - screen.lastClickTime) > 100) {
				// Mirrors the next-goods branch, stopping at index 0 instead of the last entry.
				if (ChartSettings.currentIndex > 0) {
					ChartSettings.currentIndex -= 1;
					screen.titleText.setText(DictionaryManager.goodsNames
							.get(ChartSettings.currentIndex));

					ChartSettings.prepareChart();
					try {

						ChartSettings.loadChartData();
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (ChartSettings.chartMode == 0) {

						KLineDataManager.getInstance().loadKLine(
								ChartSettings.currentCode);

					} else if (ChartSettings.chartMode == 1) {

						try {

							if (DataRequestManager.getInstance().checkRequest(
									ChartSettings.currentCode,
									ChartLayoutHelper.currentValue)) {

								DataRequestManager.getInstance()
										.request(
												3,
												DataRequestManager
														.getInstance()
														.buildRequest(
																ChartLayoutHelper.currentValue),
												ChartSettings.currentCode);
							}
							if (!KLineDataManager.getInstance().hasKLine(
									ChartSettings.currentCode)) {
								KLineDataManager.getInstance().loadKLine(
										ChartSettings.currentCode);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} else {
					Toast.makeText(Main.getInstance(), "这是第一个商品",
							Toast.LENGTH_SHORT).show();
				}
				screen.lastClickTime = currentTime;
			}
		} else if (id == R.id.righttb) {
			/* 刷新 */
			DateUtil.pause(Main.getInstance(), 500L);
			// The refresh first waits on DateUtil.pause. Unlike the goods branches, mode 1 does
			// not load the k-line here, and exceptions are not caught.
			if (ChartSettings.chartMode == 0) {

				KLineDataManager.getInstance()
						.loadKLine(ChartSettings.currentCode);
			} else if (ChartSettings.chartMode == 1) {

				if (DataRequestManager.getInstance().checkRequest(
						ChartSettings.currentCode,
						ChartLayoutHelper.currentValue)) {

					DataRequestManager.getInstance().request(
							3,
							DataRequestManager.getInstance().buildRequest(
									ChartLayoutHelper.currentValue),
							ChartSettings.currentCode);

				}
			}
		} else if (id == R.id.openposition) {
			// Records which goods the trade flow should use before marking it pending. The close
			// button does the same, then calls sendOrder instead of dispatching an event.
			TradeContext.getInstance().pendingIndex = ChartSettings.currentIndex;
			DictionaryManager.getInstance().setPending(true);
			EventDispatcher.getInstance().dispatch(
					10, true);

		} else if (id == R.id.closeposition) {
			TradeContext.getInstance().pendingIndex = ChartSettings.currentIndex;
			DictionaryManager.getInstance().setPending(true);
			DictionaryManager.getInstance().sendOrder(
					1, 200);

		}

	}
}
