/*
 * Runs the deal (trade) records screen: it builds a titled list with summary totals, checks a
 * chosen date range, asks QueryController for pages of deals and opens a detail view for one deal.
 * A single shared instance keeps the selected dates, the loaded records, the page index and the
 * views created in createMainView, which must run before onClick or appendRecords. Request code 82
 * starts a query and 83 loads the next page of 20; appendRecords uses the returned code to decide
 * whether to reset or extend the list.
 */
package com.midalin.tradev2.ui.capital;

import android.app.DatePickerDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.CapitalDetailAdapter;
import com.midalin.tradev2.adapter.DealRecordAdapter;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.control.report.QueryController;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @description 成交查询界面
 */
public class DealRecordPage implements OnClickListener
{
	/**
	 * Built on first use by getInstance and reused after that, so state carries over between
	 * visits.
	 */
	private static DealRecordPage instance;
	/**
	 * The months are 0-based, as Calendar returns them; these fields seed the date pickers.
	 */
	int startYear, startMonth, startDay, endYear, endMonth, endDay;

	private ListView listView;
	private ImageView startDateIcon;
	private ImageView endDateIcon;
	Button startButton;
	Button endButton;
	private Button queryButton;
	private Button backButton;
	private Calendar calendar;

	private DealRecordAdapter adapter;
	private TextView totalVolumeView;
	private TextView totalFeeView;
	private TextView totalAmountView;
	private TextView loadMoreView;
	/**
	 * The baseline, which is the day before the server date, used as "today" in the validation.
	 */
	private int currentYear, currentMonth, currentDay;
	String startTime, endTime;
	private int pageIndex;
	private LayoutInflater inflater;
	private ArrayList records;
	int selectedPosition;

	/**
	 * Set only after a query passes validation; load-more is refused while it is false.
	 */
	boolean hasQueried = false;

	public static DealRecordPage getInstance()
	{
		if (instance == null)
		{
			instance = new DealRecordPage();
		}
		return instance;
	}

	private DealRecordPage()
	{

	}

	/**
	 * Reads records at selectedPosition, so a deal list must be loaded and the position valid
	 * before this is called.
	 */
	public View createDetailView()
	{
		View container =
				LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_drop_form_detail,
						null);

		TextView titleText = (TextView) container.findViewById(R.id.titletext);
		titleText.setText("成交明细");

		Button backButton = (Button) container.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		ListView listViewDetail = (ListView) container.findViewById(R.id.listView);
		String[] items = Main.getInstance().getResources().getStringArray(R.array.midalin_v2_dealformattrs);
		CapitalDetailAdapter detailAddapter =
				new CapitalDetailAdapter(Main.getInstance(), items, (ArrayList) records.get(selectedPosition));
		listViewDetail.setAdapter(detailAddapter);
		return container;
	}

	public View createMainView()
	{
		// 设置起始时间为服务器时间的前一天
		calendar = Calendar.getInstance();
		// Server time minus one day sets both default dates and the future-date cutoff.
		calendar.setTimeInMillis(TradeStateManager.serverTime);
		calendar.add(Calendar.DATE, -1);

		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		startYear = currentYear;
		endYear = currentYear;
		startMonth = currentMonth;
		endMonth = currentMonth;
		startDay = currentDay;
		endDay = currentDay;

		inflater = LayoutInflater.from(Main.getInstance());

		// The load-more footer is kept apart until appendRecords sees a full page.
		View loadMoreContainer = inflater.inflate(R.layout.midalin_v2_textview, null);
		loadMoreView = (TextView) loadMoreContainer.findViewById(R.id.tvonly);

		View container =
				LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_drop_form, null);

		TextView titleText = (TextView) container.findViewById(R.id.tvTitle);
		titleText.setText("成交明细");

		// 创建头部视图
		View headerContainer =
				LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_head_of_drop_head,
						null);
		totalVolumeView = (TextView) headerContainer.findViewById(R.id.tv1);
		totalAmountView = (TextView) headerContainer.findViewById(R.id.tv2);
		totalFeeView = (TextView) headerContainer.findViewById(R.id.tv3);
		// The totals start at zero until the first query result replaces them.
		totalVolumeView.setText("成交量合计:0");
		totalAmountView.setText("成交金额合计:0.00");
		totalFeeView.setText("手续费合计:0.00");

		listView = (ListView) container.findViewById(R.id.listView);
		backButton = (Button) container.findViewById(R.id.back);
		startDateIcon = (ImageView) headerContainer.findViewById(R.id.image1);
		endDateIcon = (ImageView) headerContainer.findViewById(R.id.image2);
		startButton = (Button) headerContainer.findViewById(R.id.btn_start);
		endButton = (Button) headerContainer.findViewById(R.id.btn_end);
		queryButton = (Button) headerContainer.findViewById(R.id.btn_query);
		loadMoreView.setOnClickListener(this);
		startDateIcon.setOnClickListener(this);
		endDateIcon.setOnClickListener(this);
		queryButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		// Calendar months start at 0, so +1 for display.
		startButton.setText(currentYear+"/"+DateUtil.formatMonthDay((currentMonth+1),currentDay));
		endButton.setText(currentYear+"/"+DateUtil.formatMonthDay((currentMonth+1),currentDay));
		// The range is sent as millisecond strings built from the date fields.
		startTime = DateUtil.toMillisString(currentYear,currentMonth,currentDay);
		endTime = DateUtil.toMillisString(currentYear,currentMonth,currentDay);

		adapter = new DealRecordAdapter(Main.getInstance(), null);
		// The header view must be added before setAdapter.
		listView.addHeaderView(headerContainer);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new DealRecordItemListener(this));

		return container;
	}

	/**
	 * 添加成交记录并刷新列表
	 */
	public void appendRecords(int type, int countNum, String[] countStrings, ArrayList list)
	{
		int firstVisiablePosition = 0;
		// Code 82 replaces the totals and the records; code 83 appends to the existing list.
		if (type == 82)
		{ // 新查询，重置记录
			totalVolumeView.setText("成交量合计:" + countStrings[0]);
			totalAmountView.setText("成交金额合计:" + countStrings[1]);
			totalFeeView.setText("手续费合计:" + countStrings[2]);
			records = new ArrayList();
		}

		list.size();
		// The previous size marks the first new row for the scroll below.
		int oldCount = records.size();
		records.addAll(list);
		// The footer is hidden for an empty result or a short page (under 20 rows) and attached
		// once for a full page.
		if (records.size() == 0)
		{
			Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
			if (null != loadMoreView && listView.getFooterViewsCount() > 0)
			{
				listView.removeFooterView(loadMoreView);
			}
		}
		// fewer than 20 records on this page: hide load more btn
		else if (countNum < 20)
		{
			if (null != loadMoreView && listView.getFooterViewsCount() > 0)
			{
				listView.removeFooterView(loadMoreView);
			}
		}
		else if (countNum == 0)
		{
			if (null != loadMoreView && listView.getFooterViewsCount() > 0)
			{
				listView.removeFooterView(loadMoreView);
			}
		}
		else
		{
			if (null != loadMoreView && listView.getFooterViewsCount() == 0)
			{
				listView.addFooterView(loadMoreView);
			}
		}
		// The adapter is reset after the footer changes, then given all records so far.
		listView.setAdapter(adapter);
		adapter.setData(records);
		if (type == 83)
		{ // 加载更多
			/**
			 * @description 第一个可见行位置
			 */
			firstVisiablePosition = oldCount - 2;
			// Positions include the header: a second page after 40 loaded rows scrolls to position
			// 38.
			listView.setSelection(firstVisiablePosition);
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.image1:

				// Opens at the current start date; the listener is handed this page.
				DatePickerDialog dialog1 =
						new DatePickerDialog(Main.getInstance(), new DealRecordStartDateListener(this), startYear,
								startMonth, startDay);
				dialog1.setTitle("开始时间");
				dialog1.show();
				break;

			case R.id.image2:

				DatePickerDialog dialog2 =
						new DatePickerDialog(Main.getInstance(), new DealRecordEndDateListener(this), endYear,
								endMonth, endDay);
				dialog2.setTitle("结束时间");
				dialog2.show();
				break;

			// Validation returns on the first failed rule; an end date before the start slips
			// through these checks and is rejected by the numeric comparison below.
			case R.id.btn_query:
				// 限制查询日期间隔不得大于一个月
				if (endYear - startYear > 1)
				{
					DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
					return;
				}
				// A year gap of one passes only from December to January with an end day no later
				// than the start day, e.g. Dec 20 to Jan 20.
				if (endYear - startYear == 1)
				{
					if (startMonth <= 10)
					{
						DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
						return;
					}
					if (startMonth == 11)
					{
						if (endMonth >= 1)
						{
							DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
							return;
						}
						if (endMonth == 0)
						{
							if (endDay > startDay)
							{
								DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
								return;
							}
						}
					}
				}
				else if (endYear == startYear)
				{
					// Same year: at most one month apart, e.g. May 5 to Jun 5 passes, Jun 6 fails.
					if (endMonth - startMonth > 1)
					{
						DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
						return;
					}
					//临界判断
					if (endMonth - startMonth == 1)
					{
						if (endDay > startDay)
						{
							DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
							return;
						}
					}
				}

				// For a one-day range the start string is copied from the end, so the two match
				// exactly.
				if (endYear == startYear && endMonth == startMonth && endDay == startDay)
				{
					startTime = endTime;
				}

				// Skipped when the start is the baseline day; otherwise the start must not be
				// later than the baseline plus one day (86,400,000 ms) at the server time of day.
				if (startYear != currentYear || startMonth != currentMonth || startDay != currentDay)
				{
					calendar.set(currentYear, currentMonth, currentDay);
					double oneDayInterval = 24 * 60 * 60 * 1000l;
					// 判断开始日期是否晚于当天
					if (Double.valueOf(startTime) > calendar.getTimeInMillis() + oneDayInterval)
					{
						DateUtil.showMessage(Main.getInstance(), "开始日期不得晚于今天");
						return;
					}
				}

				// The same cutoff applied to the end date.
				if (endYear != currentYear || endMonth != currentMonth || endDay != currentDay)
				{
					calendar.set(currentYear, currentMonth, currentDay);
					double oneDayInterval = 24 * 60 * 60 * 1000l;

					// 判断结束日期是否晚于当天
					if (Double.valueOf(endTime) > calendar.getTimeInMillis() + oneDayInterval)
					{
						DateUtil.showMessage(Main.getInstance(), "结束日期不得晚于今天");
						return;
					}
				}

				// Both strings are parsed to numbers to check the order.
				if (Double.valueOf(startTime) > Double.valueOf(endTime))
				{
					DateUtil.showMessage(Main.getInstance(), "开始时间不得晚于结束时间");
				}
				else
				{
					hasQueried = true;
					// Fetches from record "1" with code 82, then pageIndex restarts at 0.
					QueryController.getInstance().queryDealRecords(startTime, endTime, "1", 82);
					pageIndex = 0;
				}
				break;

			case R.id.back:
				// Goes back to page 0.
				PageNavigator.getInstance().showPage(0, false);
				break;

			case R.id.tvonly:
				// Paging needs a valid query first.
				if (hasQueried == false)
				{
					Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮", Toast.LENGTH_SHORT).show();
					return;
				}
				pageIndex ++;
				// The offset is pageIndex * 20 + 1, so the first load-more asks from record 21
				// with code 83.
				QueryController.getInstance().queryDealRecords(startTime, endTime, pageIndex * 20 + 1 + "", 83);
				break;

		}

	}
}
