/*
 * Date-range screen for capital status: a header shows six totals, the list shows rows, and a
 * footer loads further pages of 20. buildListView must run first, because it creates the views and
 * sets both bounds to the day before the server time. ConfigFlags.useCapitalState2 chooses
 * queryCapitalState2 with flags 881 and 882 or queryCapitalState with flags 88 and 89, and it also
 * chooses the detail titles. appendRecords resets on 88 or 881 and appends otherwise. The date and
 * item listeners write the package-private fields directly.
 */
package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.CapitalDetailAdapter;
import com.midalin.tradev2.adapter.CapitalStateAdapter;
import com.midalin.tradev2.control.report.QueryController;
import com.midalin.tradev2.core.ConfigFlags;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class CapitalStatePage implements View.OnClickListener {

	private static CapitalStatePage instance;

	private CapitalStatePage() {

	}

	/**
	 * Created on the first call; every later caller, including the query results, works on this
	 * one object.
	 */
	public static CapitalStatePage getInstance() {
		if (instance == null) {
			instance = new CapitalStatePage();
		}
		return instance;
	}

	private TextView loadMoreView;

	private LayoutInflater inflater;
	private TextView totalText;
	/**
	 * Together with totalText, these five fields show sumAry entries 1 to 5 after a fresh result.
	 */
	private TextView closedPnlText;
	private TextView holdingPnlText;
	private TextView feeText;
	private TextView delayFeeText;
	private TextView occupiedMarginText;

	private ListView listView;
	private Button backButton;
	private ImageView startDateIcon;
	private ImageView endDateIcon;
	Button startButton;
	Button endButton;
	private Button queryButton;
	private Calendar calendar;
	private int todayYear;
	private int todayMonth;
	private int todayDay;
	int startYear;
	int startMonth;
	int startDay;
	int endYear;
	int endMonth;
	int endDay;
	/**
	 * onClick sets this when a query is sent. While it is false, load-more only shows a hint to
	 * press query.
	 */
	boolean queryPending = false;
	/**
	 * The number of pages requested past the first; load-more asks for row pageIndex * 20 + 1.
	 */
	private int pageIndex;

	String startTime;

	String endTime;

	/**
	 * Created only in appendRecords, on flag 88 or 881, so a fresh result must arrive before rows
	 * can be appended.
	 */
	private ArrayList records;

	private CapitalStateAdapter adapter;

	/**
	 * Index into records for buildDetailView; the header takes list position 0.
	 */
	int selectedIndex;

	/**
	 * Flag 88 or 881 rewrites all six totals, so sumAry needs at least six entries, and it drops
	 * earlier rows. Flag 89 or 882 appends and then scrolls to the old row count minus 2, for
	 * example 18 after 20 rows. A count below 20 removes the load-more footer; 20 or more attaches
	 * it if it is absent.
	 */
	public void appendRecords(int flag, int count, String[] sumAry,
			ArrayList recs) {
		if (flag == 88 || flag == 881) {
			totalText.setText("出入金合计:" + sumAry[0]);
			closedPnlText.setText("平仓盈亏合计:" + sumAry[1]);
			holdingPnlText.setText("持仓盈亏合计:" + sumAry[2]);
			feeText.setText("手续费合计:" + sumAry[3]);
			delayFeeText.setText("延期费合计:" + sumAry[4]);
			occupiedMarginText.setText("占用保证金合计:" + sumAry[5]);
			records = new ArrayList();
		}
		int currentLength = records.size();
		records.addAll(recs);
		// Still empty after merging, so the user gets a hint and the footer is dropped.
		if (records.size() == 0) {
			Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
			if (loadMoreView != null && listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(loadMoreView);
			}
		} else {
			if (count < 20) {
				if (loadMoreView != null && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(loadMoreView);
				}

			} else if (count == 0) {
				if (loadMoreView != null && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(loadMoreView);
				}
			} else {
				if (loadMoreView != null && listView.getFooterViewsCount() == 0) {
					listView.addFooterView(loadMoreView);
				}

			}
		}
		listView.setAdapter(adapter);
		adapter.setData(records);
		if (flag == 89 || flag == 882) {
			listView.setSelection(currentLength - 2);
		}
	}

	/**
	 * The bounds default to the server date minus one day. Because the calendar rolls over months,
	 * a server time on the 1st of a month gives the last day of the month before.
	 */
	public View buildListView() {
		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(TradeStateManager.serverTime);
		calendar.add(calendar.DAY_OF_MONTH, -1);
		todayYear = calendar.get(calendar.YEAR);
		todayMonth = calendar.get(calendar.MONTH);
		todayDay = calendar.get(calendar.DAY_OF_MONTH);
		startYear = todayYear;
		endYear = todayYear;
		startMonth = todayMonth;
		endMonth = todayMonth;
		startDay = todayDay;
		endDay = todayDay;
		inflater = LayoutInflater.from(Main.getInstance());
		// A standalone view with id tvonly, which onClick recognises. appendRecords attaches it
		// only while batches of 20 or more keep arriving.
		loadMoreView = (TextView) inflater.inflate(
				R.layout.midalin_v2_textview, null).findViewById(
				R.id.tvonly);
		// 添加头部
		View header = LayoutInflater.from(Main.getInstance()).inflate(
				R.layout.midalin_v2_head_of_capital_state_form, null);
		totalText = (TextView) header.findViewById(R.id.tv1);
		closedPnlText = (TextView) header.findViewById(R.id.tv2);
		holdingPnlText = (TextView) header.findViewById(R.id.tv3);
		feeText = (TextView) header.findViewById(R.id.tv4);
		delayFeeText = (TextView) header.findViewById(R.id.tv5);
		occupiedMarginText = (TextView) header.findViewById(R.id.tv6);

		View listerView = LayoutInflater.from(Main.getInstance()).inflate(
				R.layout.midalin_v2_drop_form, null);
		TextView titleText = (TextView) listerView.findViewById(R.id.tvTitle);
		titleText.setText("资金状况");
		listView = (ListView) listerView.findViewById(R.id.listView);

		backButton = (Button) listerView.findViewById(R.id.back);
		startDateIcon = (ImageView) header.findViewById(R.id.image1);
		endDateIcon = (ImageView) header.findViewById(R.id.image2);
		startButton = (Button) header.findViewById(R.id.btn_start);
		endButton = (Button) header.findViewById(R.id.btn_end);
		queryButton = (Button) header.findViewById(R.id.btn_query);

		loadMoreView.setOnClickListener(this);
		startDateIcon.setOnClickListener(this);
		endDateIcon.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);

		startButton.setText(todayYear + "/"
				+ DateUtil.formatMonthDay(todayMonth + 1, todayDay));
		endButton.setText(todayYear + "/" + DateUtil.formatMonthDay(todayMonth + 1, todayDay));

		startTime = DateUtil.toTimeMillisString(todayYear, todayMonth,
				todayDay);
		endTime = DateUtil.toTimeMillisString(todayYear, todayMonth, todayDay);

		adapter = new CapitalStateAdapter(Main.getInstance(), null);
		// 将头部视图添加到listerView中
		listView.addHeaderView(header);
		// 将自定义listerView关联adapter
		listView.setAdapter(adapter);
		// 默认选中到第一个item
		listView.setSelectionAfterHeaderView();
		// 监听listerView内item点击事件
		listView.setOnItemClickListener(new CapitalStateItemListener(this));
		return listerView;
	}

	/**
	 * records must hold a row at selectedIndex. The title array is chosen by the same flag that
	 * chose the query method, so titles and row values come from the same variant.
	 */
	public View buildDetailView() {
		View detailView = LayoutInflater.from(Main.getInstance()).inflate(
				R.layout.midalin_v2_drop_form_detail, null);
		TextView titleText = (TextView) detailView
				.findViewById(R.id.titletext);
		titleText.setText("资金状况");
		Button backButton = (Button) detailView.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		ListView listView = (ListView) detailView.findViewById(R.id.listView);

		String[] titles;
		if (ConfigFlags.useCapitalState2) {
			titles = Main.getInstance().getResources().getStringArray(
					R.array.midalin_v2_capitalstateformattrs2);
		} else {
			titles = Main.getInstance().getResources().getStringArray(
					R.array.midalin_v2_capitalstateformattrs);
		}
		CapitalDetailAdapter adapter = new CapitalDetailAdapter(Main
				.getInstance(), titles, (ArrayList) records.get(selectedIndex));
		listView.setAdapter(adapter);
		return detailView;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each picker opens on the current bound. The result comes back through
		// CapitalStateStartDateListener or CapitalStateEndDateListener.
		if (id == R.id.image1) {

			DatePickerDialog datePickerDialog = new DatePickerDialog(Main
					.getInstance(), new CapitalStateStartDateListener(this),
					startYear, startMonth, startDay);
			datePickerDialog.setTitle("开始时间");
			datePickerDialog.show();
		} else if (id == R.id.image2) {
			DatePickerDialog datePickerDialog = new DatePickerDialog(Main
					.getInstance(), new CapitalStateEndDateListener(this),
					endYear, endMonth, endDay);
			datePickerDialog.setTitle("结束时间");
			datePickerDialog.show();
		}

		else if (id == R.id.btn_query) {

			// A gap of one year passes only from December (11) into January (0) with an end day
			// not after the start day. For example, 20 Dec to 20 Jan passes, 20 Dec to 21 Jan
			// fails, and any start month of 10 or lower fails.
			if (endYear - startYear > 1) {
				DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
				return;
			}
			if (endYear - startYear == 1) {
				if (startMonth <= 10) {
					DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
					return;
				}
				if (startMonth == 11) {
					if (endMonth >= 1) {
						DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
						return;
					}
					if (endMonth == 0) {
						if (endDay > startDay) {
							DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
							return;
						}
					}
				}
			} else if (endYear == startYear) {
				// Same year: 5 Jun to 5 Jul passes, while 5 Jun to 6 Jul, or a gap of two months,
				// fails. An end month before the start month passes here and is left to the
				// start-after-end check below.
				if (endMonth - startMonth > 1) {
					DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
					return;
				}
				if (endMonth - startMonth == 1) {
					if (endDay > startDay) {
						DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
						return;
					}

				}
			}
			// Identical days on both sides make start reuse end's string.
			if (endYear == startYear && endMonth == startMonth
					&& endDay == startDay) {
				startTime = endTime;
			}
			// The limit is the default day plus 24 hours, keeping the hour and minute of the
			// server time, so about the server's current moment. The default day itself skips the
			// check.
			if (startYear != todayYear || startMonth != todayMonth
					|| startDay != todayDay) {
				calendar.set(todayYear, todayMonth, todayDay);
				if (Double.valueOf(startTime) > calendar.getTimeInMillis()
						+ 60 * 60 * 1000 * 24) {
					DateUtil.showMessage(Main.getInstance(), "开始日期不得晚于今天");
					return;
				}
			}
			if (endYear != todayYear || endMonth != todayMonth
					|| endDay != todayDay) {
				calendar.set(todayYear, todayMonth, todayDay);
				if (Double.valueOf(endTime) > calendar.getTimeInMillis() + 60
						* 60 * 1000 * 24) {
					DateUtil.showMessage(Main.getInstance(), "结束日期不得晚于今天");
					return;
				}
			}

			// A fresh query from row 1 with the flag of the active variant. pageIndex resets, so
			// the next load-more asks for row 21.
			if (Double.valueOf(startTime) > Double.valueOf(endTime)) {
				DateUtil.showMessage(Main.getInstance(), "开始时间不得晚于结束时间");
			} else {
				queryPending = true;
				if (ConfigFlags.useCapitalState2) {
					QueryController.getInstance().queryCapitalState2(startTime, endTime, "1",
							881);
				} else {
					QueryController.getInstance().queryCapitalState(startTime, endTime, "1",
							88);
				}
				pageIndex = 0;
			}
		} else if (id == R.id.back) {
			PageNavigator.getInstance().showPage(0, false);
		} else if (id == R.id.tvonly) {
			// While queryPending is false the footer only shows a hint. Otherwise the next 20 rows
			// are requested with the append flag of the active variant, for example row 41 when
			// pageIndex reaches 2.
			if (queryPending == false) {
				Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮",
						Toast.LENGTH_SHORT).show();
			} else {
				pageIndex++;
				if (ConfigFlags.useCapitalState2) {
					QueryController.getInstance().queryCapitalState2(startTime, endTime,
							(pageIndex * 20 + 1) + "", 882);
				} else {
					QueryController.getInstance().queryCapitalState(startTime, endTime,
							(pageIndex * 20 + 1) + "", 89);
				}
			}
		}
	}

}
