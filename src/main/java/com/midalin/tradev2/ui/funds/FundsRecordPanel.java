/*
 * Shows one shared funds record screen. A header holds start and end dates, a query button and the
 * withdrawal and deposit totals; below it are a paged list of records with a load-more footer, and
 * a detail view for a tapped record. createView sets both dates to the server's current day and
 * wires listeners that read this panel's fields. showRecords is called with each result, and
 * showDetail uses the selectedIndex set by the item listener.
 */
package com.midalin.tradev2.ui.funds;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.CapitalDetailAdapter2;
import com.midalin.tradev2.adapter.RecordAdapter;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.control.funds.FundsDataCenter;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class FundsRecordPanel {
	private static FundsRecordPanel instance;
	private TextView totalInText, totalOutText, footerText;
	TextView startText, endText;
	private ImageView startImage, endImage;
	private ListView listView;
	private Button queryButton;
	/**
	 * Months are zero-based, as in Calendar.
	 */
	int currentYear, currentMonth, currentDay, endYear, endMonth, endDay, startYear, startMonth, startDay;
	Calendar calendar;
	String startDate, endDate;
	/**
	 * Titles for the six detail rows. Because the array is a field, showDetail's overwrite of the
	 * fourth title carries over to later detail views.
	 */
	private String[] detailTitles = {"流水:","操作时间:","银行:","入金:","状态:","备注:"};
	int selectedIndex, pageIndex;
	public RecordAdapter recordAdapter;
	private LayoutInflater inflater;
	boolean initialized = false;
	private FundsRecordPanel() {
		
	}
	
	public static FundsRecordPanel getInstance() {
		if (instance == null) {
			instance = new FundsRecordPanel();
		}
		return instance;
	}
	
	/**
	 * An empty result warns and removes the footer but still passes the empty list to the adapter.
	 */
	public void showRecords(int nextPage, ArrayList data) {
		int pageCount = FundsDataCenter.getInstance().recordCount;
		if (data.size() == 0) {
			Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
			if (footerText != null && listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerText);
			}
		} else {
			// A recordCount under 20 removes the footer, and 20 or more adds it. The
			// attached-footer check means it is never added twice.
			if (pageCount < 20) {
				if (footerText != null && listView.getFooterViewsCount() > 0) {
					listView.removeFooterView(footerText);
				}
			} else {
				if (pageCount == 0) {
					if (footerText != null && listView.getFooterViewsCount() > 0) {
						listView.removeFooterView(footerText);
					}
				} else {
					if (footerText != null && listView.getFooterViewsCount() == 0) {
						listView.addFooterView(footerText);
					}
				}
			}
		}
		recordAdapter.setData(data);
		listView.setAdapter(recordAdapter);
		// Index 0 holds the withdrawal total and index 1 the deposit total, matching the labels.
		String[] totals = FundsDataCenter.getInstance().totals;
		totalOutText.setText("成功出金合计: " + totals[0]);
		totalInText.setText("成功入金合计: " + totals[1]);
		// Example: 40 rows with recordCount 20 select position 17. The header occupies position 0.
		if (nextPage == 77) {
			listView.setSelection(data.size() - pageCount - 3);
		}
	}
	
	public View createView() {
		inflater = LayoutInflater.from(Main.getInstance());
		View view = inflater.inflate(R.layout.midalin_v2_capital_query, null);
		View head = inflater.inflate(R.layout.midalin_v2_headofcaiptalquery, null);
		footerText = (TextView) inflater.inflate(R.layout.midalin_v2_textview, null).findViewById(R.id.tvonly);
		totalOutText = (TextView) head.findViewById(R.id.tv_tottle1);
		totalInText = (TextView) head.findViewById(R.id.tv_tottle2);
		startText = (TextView) head.findViewById(R.id.tv_start);
		endText = (TextView) head.findViewById(R.id.tv_end);
		startImage = (ImageView) head.findViewById(R.id.image1);
		endImage = (ImageView) head.findViewById(R.id.image2);
		queryButton = (Button) head.findViewById(R.id.btnQurey);
		calendar = Calendar.getInstance();
		// Both dates default to the day of TradeStateManager.serverTime rather than the device
		// clock.
		calendar.setTimeInMillis(TradeStateManager.serverTime);
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		startYear = currentYear;
		endYear = currentYear;
		startMonth = currentMonth;
		endMonth = currentMonth;
		startDay = currentDay;
		endDay = currentDay;
		// Example: Calendar month 2 shows as 3 in the label, while formatDate receives 2.
		startText.setText(currentYear + "/" + DateUtil.formatMonthDay(currentMonth + 1, currentDay));
		endText.setText(currentYear + "/" + DateUtil.formatMonthDay(currentMonth + 1, currentDay));
		startDate = DateUtil.formatDate(currentYear, currentMonth, currentDay);
		endDate = DateUtil.formatDate(currentYear, currentMonth, currentDay);
		startImage.setOnClickListener(new StartDateClickListener(this));
		endImage.setOnClickListener(new EndDateClickListener(this));
		Button backButton = (Button) view.findViewById(R.id.back);
		backButton.setOnClickListener(new RecordBackClickListener(this));       
		queryButton.setOnClickListener(new RecordQueryClickListener(this));
		footerText.setOnClickListener(new LoadMoreClickListener(this));
		listView = (ListView) view.findViewById(R.id.listView);
		// Added before any adapter is set, because older Android versions reject addHeaderView
		// after setAdapter.
		listView.addHeaderView(head);
		recordAdapter = new RecordAdapter(Main.getInstance(), null);
		listView.setAdapter(recordAdapter);
		listView.setOnItemClickListener(new RecordItemClickListener(this));
		return view;
	}
	
	/**
	 * Reads record selectedIndex from detailMap as a list of at least seven values. Value 3
	 * becomes the fourth title, and values 0, 1, 2, 4, 5 and 6 fill the six rows, so title i
	 * matches row i. It uses the inflater kept by createView.
	 */
	public View showDetail() {
		ArrayList data = (ArrayList) FundsDataCenter.getInstance().detailMap.get(selectedIndex);
		View view = inflater.inflate(R.layout.midalin_v2_capital_query_detial, null);
		Button backButton = (Button) view.findViewById(R.id.back);
		backButton.setOnClickListener(new DetailBackClickListener(this));
		ListView detailListView = (ListView) view.findViewById(R.id.listView);
		detailTitles[3] = (String) data.get(3) + ":";
		ArrayList values = new ArrayList();
		values.add(data.get(0));
		values.add(data.get(1));
		values.add(data.get(2));
		values.add(data.get(4));
		values.add(data.get(5));
		values.add(data.get(6));
		CapitalDetailAdapter2 fudsDetailAdapter = new CapitalDetailAdapter2(Main.getInstance(), detailTitles, values);
		detailListView.setAdapter(fudsDetailAdapter);
		return view;
	}
}
