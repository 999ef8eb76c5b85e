/*
 * Runs the close-position records screen: it builds the main list view, checks the chosen date
 * range, asks QueryController for pages of records and shows one record in a detail view. One
 * shared instance holds the chosen start and end dates, the loaded records and the page index.
 * createMainView must run before onClick or appendRecords, because it sets the baseline date, the
 * calendar and every view those methods use. A query sends request code 80 and load-more sends 81;
 * appendRecords gets the same code back and either replaces or extends the records.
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
import com.midalin.tradev2.adapter.CloseRecordAdapter;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.control.report.QueryController;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * @description 平仓明细界面
 */
public class CloseRecordPage implements OnClickListener
{
	/**
	 * Created lazily by getInstance, so the fields below keep their values between visits to the
	 * page.
	 */
	private static CloseRecordPage instance;
	/**
	 * Calendar-style fields, so months run 0 to 11; package-visible, and handed to the
	 * DatePickerDialogs as their starting values.
	 */
	int startDay, endDay, startYear, endYear, startMonth, endMonth;

	private ListView listView;
	Button startButton;
	Button endButton;
	private ImageView startDateIcon;
	private ImageView endDateIcon;
	private Button queryButton;
	private Button backButton;
	private Calendar calendar;

	private CloseRecordAdapter adapter;
	private TextView totalVolumeView;
	private TextView totalProfitView;
	private TextView totalFeeView;
	private TextView loadMoreView;

	/**
	 * @description 基准年月日（服务器日期的前一天）
	 */
	private int currentYear, currentMonth, currentDay;
	/**
	 * @description 开始时间、结束时间
	 */
	String startTime, endTime;
	/**
	 * @description 页索引
	 */
	private int pageIndex;
	/**
	 * @description LayoutInflater
	 */
	private LayoutInflater inflater;
	/**
	 * @description 平仓明细记录
	 */
	public ArrayList records; // 每条记录为一个ArrayList
	/**
	 * @description 选择的项目位置
	 */
	int selectedPosition;

	/**
	 * Only set to true here, after a query passes every check; load-more is refused while it is
	 * false.
	 */
	boolean hasQueried = false;

	public static CloseRecordPage getInstance()
	{
		if (instance == null)
		{
			instance = new CloseRecordPage();
		}
		return instance;
	}

	/**
	 * @description 构造方法，私有方法不可外部调用
	 */
	private CloseRecordPage()
	{

	}

	/**
	 * 创建详情视图
	 */
	public View createDetailView()
	{
		// Needs records to be loaded and selectedPosition to index into it, or records.get throws;
		// the back button here uses the same onClick as the main view.
		View container =
				LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_drop_form_detail,
						null);
		Button backButton = (Button) container.findViewById(R.id.back);
		backButton.setOnClickListener(this);
		ListView listViewDetail = (ListView) container.findViewById(R.id.listView);
		String[] items =
				Main.getInstance().getResources().getStringArray(R.array.midalin_v2_dorpformattrs);
		// The second string array replaces the first, so the detail labels come from the new
		// attribute list.
		items = Main.getInstance().getResources().getStringArray(R.array.midalin_v2_dorpformattrsnew);
		CapitalDetailAdapter detailAddapter =
				new CapitalDetailAdapter(Main.getInstance(), items, (ArrayList) records.get(selectedPosition));
		listViewDetail.setAdapter(detailAddapter);
		return container;
	}

	/**
	 * 创建主视图
	 */
	public View createMainView()
	{
		// 设置起始时间为服务器时间的前一天
		calendar = Calendar.getInstance();
		// The baseline date is the day before the server time, and it is both the default and the
		// "today" used by the future-date checks.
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

		// The load-more footer is only inflated here; appendRecords attaches it to the list once a
		// full page arrives.
		View loadMoreContainer = inflater.inflate(R.layout.midalin_v2_textview, null);
		loadMoreView = (TextView) loadMoreContainer.findViewById(R.id.tvonly);

		View container =
				LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_drop_form, null);

		View headerContainer =
				LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_head_of_drop_head,
						null);
		totalVolumeView = (TextView) headerContainer.findViewById(R.id.tv1);
		totalProfitView = (TextView) headerContainer.findViewById(R.id.tv2);
		totalFeeView = (TextView) headerContainer.findViewById(R.id.tv3);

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
		// Calendar months start at 0, hence the +1 for display.
		startButton.setText(currentYear+"/"+DateUtil.formatMonthDay((currentMonth+1),currentDay));
		endButton.setText(currentYear+"/"+DateUtil.formatMonthDay((currentMonth+1),currentDay));
		startTime = DateUtil.toMillisString(currentYear, currentMonth, currentDay);
		endTime = DateUtil.toMillisString(currentYear, currentMonth, currentDay);

		// The adapter starts with no data, and the header must be added before setAdapter so that
		// it shows.
		adapter = new CloseRecordAdapter(Main.getInstance(), null);
		listView.addHeaderView(headerContainer);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new CloseRecordItemListener(this));

		return container;
	}

	/**
	 * @title 添加记录
	 * @description 添加平仓记录并刷新列表
	 * @param type 请求类型
	 * @param countNum 本页记录数
	 * @param countStrings 金额统计数组
	 * @param list 记录集合
	 */
	public void appendRecords(int type, int countNum, String[] countStrings, ArrayList list)
	{
		int oldCount = 0;
		// Code 80 is a new query: it shows the server totals and drops any earlier records; code
		// 81 falls through and appends.
		if (type == 80)
		{ // 新查询，重置记录
			totalVolumeView.setText("平仓量合计:" + countStrings[0]);
			totalProfitView.setText("平仓盈亏合计:" + countStrings[1]);
			totalFeeView.setText("手续费合计:" + countStrings[2]);
			records = new ArrayList();
		}

		list.size();
		// The size before appending marks where the new page begins, used below to scroll for a
		// load-more.
		oldCount = records.size();
		records.addAll(list);

		// The footer is removed when there are no records or when the page has fewer than 20 rows,
		// and added once when a page of 20 or more arrives.
		if (records.size() == 0)
		{
			Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
			if (null != loadMoreView && listView.getFooterViewsCount() > 0)
			{
				listView.removeFooterView(loadMoreView);
			}
		}
		// 本页记录数<20，不显示加载更多按钮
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

		// The adapter is set again after the footer may have changed, then given the combined
		// list.
		listView.setAdapter(adapter);
		adapter.setData(records);
		if (type == 81)
		{ // 加载更多
			// Header views count in list positions: after a first page of 20 rows, oldCount is 20,
			// so position 18 (record index 17) becomes the top row.
			listView.setSelection(oldCount - 2); // 第一个可见行位置
		}
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.image1:
				// The dialog starts on the current start date; the listener gets this page.
				DatePickerDialog dialog1 =
						new DatePickerDialog(Main.getInstance(), new CloseRecordStartDateListener(this),
								startYear, startMonth, startDay);
				dialog1.setTitle("开始时间");
				dialog1.show();
				break;

			case R.id.image2:
				DatePickerDialog dialog2 =
						new DatePickerDialog(Main.getInstance(), new CloseRecordEndDateListener(this), endYear,
								endMonth, endDay);
				dialog2.setTitle("结束时间");
				dialog2.show();
				break;

			// The range check works on the date fields with 0-based months and stops at the first
			// rule that fails; an end date before the start date gets through here and is caught
			// by the millisecond comparison below.
			case R.id.btn_query:
				// 限制查询日期间隔不得大于一个月
				if (endYear - startYear > 1)
				{
					DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
					return;
				}
				// Across a year boundary only a December start with a January end can pass, and
				// only if the end day is no later: Dec 15 to Jan 15 passes, Jan 16 fails.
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
					// Within one year the months may differ by at most one, with the end day no
					// later than the start day: Mar 10 to Apr 10 passes, Apr 11 fails.
					if (endMonth - startMonth > 1)
					{
						DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
						return;
					}
					if (endMonth - startMonth == 1)
					{
						if (endDay > startDay)
						{
							DateUtil.showMessage(Main.getInstance(),"查询日期间隔不能大于一个月");
							return;
						}
					}
				}

				// On a single day the two strings are made the same, so the order check below sees
				// them as equal.
				if (endYear == startYear && endMonth == startMonth && endDay == startDay)
				{
					startTime = endTime;
				}

				// Runs only when the start date is not the baseline day; the calendar keeps the
				// server time of day, so the cutoff is the baseline plus 86,400,000 ms.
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

				// Same cutoff for the end date, checked only when it is not the baseline day.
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

				// The millisecond strings are parsed as numbers and compared.
				if (Double.valueOf(startTime) > Double.valueOf(endTime))
				{
					DateUtil.showMessage(Main.getInstance(), "开始时间不得晚于结束时间");
				}
				else
				{
					// The "1" is the first record to fetch; a new query resets pageIndex to 0 for
					// later load-more requests.
					hasQueried = true;
					QueryController.getInstance().queryCloseRecords(startTime, endTime, "1", 80);
					pageIndex = 0;
				}
				break;

			case R.id.back:
				// Returns to page 0 from either the main or the detail view.
				PageNavigator.getInstance().showPage(0, false);
				break;

			case R.id.tvonly:
				// The footer click asks the user to run a fresh query instead of paging while
				// hasQueried is false.
				if (hasQueried == false)
				{
					Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮", Toast.LENGTH_SHORT).show();
					return;
				}
				pageIndex ++;
				// Pages hold 20 records and are counted from 1: pageIndex 1 asks from "21",
				// pageIndex 2 from "41", always for the last queried range.
				QueryController.getInstance().queryCloseRecords(startTime, endTime, pageIndex * 20 + 1 + "", 81);
				break;
		}

	}
}
