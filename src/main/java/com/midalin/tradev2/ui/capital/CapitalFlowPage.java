/*
 * Date-range screen that queries capital flow records and lists them under a header holding the
 * amount total, with a footer that loads further pages of 20. buildListView must run before
 * anything else, because it creates the views, the calendar and the record list and sets both
 * bounds to the day before the server time. onClick validates the range and sends a fresh query
 * with flag 86 or a next-page query with flag 87. appendRecords resets on 86 and appends
 * otherwise. The date and item listeners write the package-private fields directly, and
 * buildDetailView reads the row that selectedIndex picks.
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
import com.midalin.tradev2.adapter.CapitalFlowAdapter;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.control.report.QueryController;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class CapitalFlowPage implements View.OnClickListener {

	private static CapitalFlowPage instance;

	private CapitalFlowPage() {

	}

	public static CapitalFlowPage getInstance() {
		if (instance == null) {
			instance = new CapitalFlowPage();
		}
		return instance;
	}

	private TextView loadMoreView;

	private LayoutInflater inflater;
	private TextView totalText;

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
	 * Set when a valid query is sent. CapitalFlowStartDateListener clears it when the start day
	 * changes, which makes load-more show a hint instead of fetching a page that belongs to an
	 * older range.
	 */
	boolean queryPending = false;
	private int pageIndex;
	String startTime;

	String endTime;

	/**
	 * Each entry is itself a list, cast and passed whole to CapitalDetailAdapter by
	 * buildDetailView.
	 */
	private ArrayList records;

	private CapitalFlowAdapter adapter;
	/**
	 * Set by CapitalFlowItemListener to the list position minus one, because the header view takes
	 * position 0.
	 */
	int selectedIndex;

	/**
	 * Flag 86 writes sumAry[0] into the header and discards earlier rows; any other flag keeps
	 * them and appends. The footer follows count: 20 or more attaches the load-more footer if it
	 * is absent, and anything lower removes it, so a batch under 20 is treated as the last page.
	 */
	public void appendRecords(int flag, int count, String[] sumAry,
			ArrayList recs) {
		if (flag == 86) {
			totalText.setText("变动金额合计:" + sumAry[0]);
			records = new ArrayList();
		}
		int length = recs.size();
		int currentLength = records.size();
		records.addAll(recs);
		// The merged list is still empty, so the user gets a hint and the footer goes away.
		if (records.size() == 0) {
			Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
			if (loadMoreView != null && listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(loadMoreView);
			}

		} else {
			if (count == 0) {
				if (loadMoreView != null && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(loadMoreView);
				}
			} else if (count < 20) {
				if (loadMoreView != null && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(loadMoreView);
				}
			} else {
				if (loadMoreView != null && listView.getFooterViewsCount() == 0) {
					listView.addFooterView(loadMoreView);
				}
			}
		}
		adapter.setData(records);
		listView.setAdapter(adapter);
		// Keeps the previous rows in view after an append. For example, with 20 rows before the
		// append, the selection goes to position 18.
		if (flag == 87) {
			listView.setSelection(currentLength - 2);
		}
	}

	/**
	 * Subtracting one day rolls over months correctly. A server time on the 1st of March gives the
	 * last day of February, and that day becomes the today fields and both bounds, so the default
	 * query covers a single day.
	 */
	public View buildListView() {
		records = new ArrayList();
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
		loadMoreView = (TextView) inflater.inflate(
				R.layout.midalin_v2_textview, null).findViewById(
				R.id.tvonly);

		View listerView = LayoutInflater.from(Main.getInstance()).inflate(
				R.layout.midalin_v2_capital_flow_form, null);
		// 添加头部
		View header = LayoutInflater.from(Main.getInstance()).inflate(
				R.layout.midalin_v2_head_of_capital_flow_form, null);
		totalText = (TextView) header.findViewById(R.id.tv1);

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

		startButton.setText(todayYear + "/" + DateUtil.formatMonthDay(todayMonth + 1, todayDay));
		endButton.setText(todayYear + "/" + DateUtil.formatMonthDay(todayMonth + 1, todayDay));

		startTime = DateUtil.toTimeMillisString(todayYear, todayMonth, todayDay);
		endTime = DateUtil.toTimeMillisString(todayYear, todayMonth, todayDay);

		adapter = new CapitalFlowAdapter(Main.getInstance(), null);

		// The header becomes list position 0, which is why the item listener subtracts one.
		listView.addHeaderView(header);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CapitalFlowItemListener(this));

		return listerView;
	}

	/**
	 * records must already hold a row at selectedIndex. Each value is paired with a title from the
	 * capital flow attribute array.
	 */
	public View buildDetailView() {
		View detailView = LayoutInflater.from(Main.getInstance()).inflate(
				R.layout.midalin_v2_drop_form_detail, null);
		TextView titleText = (TextView) detailView
				.findViewById(R.id.titletext);
		titleText.setText("资金流水");
		Button backButton = (Button) detailView.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		ListView listView = (ListView) detailView.findViewById(R.id.listView);
		String[] titles = Main.getInstance().getResources()
				.getStringArray(R.array.midalin_v2_capitalflowformattrs);
		CapitalDetailAdapter adapter = new CapitalDetailAdapter(Main
				.getInstance(), titles, (ArrayList) records.get(selectedIndex));
		listView.setAdapter(adapter);
		return detailView;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Each picker opens on the current bound. The chosen date comes back through the start or
		// end listener, not through this method.
		if (id == R.id.image1) {

			DatePickerDialog datePickerDialog = new DatePickerDialog(Main
					.getInstance(), new CapitalFlowStartDateListener(this),
					startYear, startMonth, startDay);
			datePickerDialog.setTitle("开始时间");
			datePickerDialog.show();
		} else if (id == R.id.image2) {
			DatePickerDialog datePickerDialog = new DatePickerDialog(Main
					.getInstance(), new CapitalFlowEndDateListener(this),
					endYear, endMonth, endDay);
			datePickerDialog.setTitle("结束时间");
			datePickerDialog.show();
		}

		else if (id == R.id.btn_query) {
			// Months are 0-based, so across a year boundary only December (11) to January (0)
			// passes, and only if the end day is not after the start day. For example, 15 Dec to
			// 15 Jan passes, while 15 Dec to 16 Jan is refused.
			if (endYear - startYear > 1) {
				DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
				return;
			}
			if (endYear - startYear == 1) {
				if (startMonth <= 10) {
					DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
					return;
				}
				if (startMonth == 11) {// 开始日期在十二月份
					if (endMonth >= 1) {
						DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
						return;
					}
					if (endMonth == 0) {// 结束日期在一月份
						if (endDay > startDay) {
							DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
							return;
						}
					}
				}
			} else if (endYear == startYear) {
				// Within one year, 10 Mar to 10 Apr passes, while 10 Mar to 11 Apr, or any gap of
				// two months, is refused.
				if (endMonth - startMonth > 1) {// 结束日期大于两个月
					DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
					return;
				}
				if (endMonth - startMonth == 1) {// 结束日期比开始日期多一个月

					if (endDay > startDay) {
						DateUtil.showMessage(Main.getInstance(), "查询日期间隔不能大于一个月");
						return;
					}

				}
			}
			// When both bounds fall on the same day, start takes end's exact string.
			if (endYear == startYear && endMonth == startMonth
					&& endDay == startDay) {
				startTime = endTime;
			}
			// Only non-default days are checked. set changes just the date fields and keeps the
			// hour and minute taken from the server time, so the default day plus 24 hours is
			// about the server's current moment.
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
				if (Double.valueOf(endTime) > calendar.getTimeInMillis()
						+ 60 * 60 * 1000 * 24) {
					DateUtil.showMessage(Main.getInstance(), "结束日期不得晚于今天");
					return;
				}
			}

			// A valid range starts a fresh query from row 1 and resets paging, so the next
			// load-more asks for row 21.
			if (Double.valueOf(startTime) > Double.valueOf(endTime)) {
				DateUtil.showMessage(Main.getInstance(), "开始时间不得晚于结束时间");
			} else {
				queryPending = true;
				QueryController.getInstance().queryCapitalFlow(startTime, endTime, "1", 86);
				pageIndex = 0;
			}
		} else if (id == R.id.back) {
			PageNavigator.getInstance().showPage(0, false);
		} else if (id == R.id.tvonly) {
			// Load-more is blocked after the start date changes. Otherwise it requests the next 20
			// rows, for example row 41 on the second press.
			if (queryPending == false) {
				Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮",
						Toast.LENGTH_SHORT).show();
			} else {
				pageIndex++;
				QueryController.getInstance().queryCapitalFlow(startTime, endTime,
						(pageIndex * 20 + 1) + "", 87);
			}

		}
	}
}
