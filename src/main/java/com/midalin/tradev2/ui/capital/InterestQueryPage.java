/*
 * Runs a single screen that queries daily interest records between two chosen dates and shows them
 * under one interest total, paging 1000 rows at a time. createQueryView builds the form and an
 * empty record list, with both dates set to the day before the server time. onClick checks the
 * range and asks QueryController for row 1 under code 810, and the footer row asks for each
 * following block under code 811. appendRecords replaces list and total on 810 and appends
 * otherwise, and createDetailView lists the fields of the row at detailIndex, which the item click
 * listener built with this instance can reach.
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
import com.midalin.tradev2.adapter.InterestListAdapter;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.control.report.QueryController;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class InterestQueryPage implements OnClickListener {

    private static InterestQueryPage instance;
    private ListView listView;
    private InterestListAdapter adapter;
    Button startButton, endButton;
    private Button queryButton;
    private Button backButton;
    int startYear, startMonth, startDay;
    int endYear, endMonth, endDay;
    /**
     * Reference day: server time minus one day, the default for both dates and the upper bound for
     * them.
     */
    private int currentYear, currentMonth, currentDay;
    private Calendar calendar;
    /**
     * Starts empty in createQueryView and is replaced on each 810 result, so an 811 result finds a
     * list to extend once the form is built.
     */
    private ArrayList records;

    /**
     * Load-more row, attached only after a result reporting at least 1000 rows.
     */
    private TextView footerView;
    private LayoutInflater inflater;
    private int pageIndex;
    /**
     * Millisecond strings from DateUtil.toMillisString, compared via Double.valueOf and sent
     * unchanged.
     */
    String startTime, endTime;
    private ImageView startDateIcon, endDateIcon;
    private TextView summaryText;
    int detailIndex;
    /**
     * Set once a query passes all checks; while false the footer click only shows a hint.
     */
    boolean queried = false;

    private InterestQueryPage() {
    }

    public static InterestQueryPage getInstance() {
        if (instance == null) {
            instance = new InterestQueryPage();
        }
        return instance;
    }

    /**
     * On 810, totals[0] fills the interest total and the list restarts; other codes append. A zero
     * count or any count under 1000 drops the footer, while 1000 or more keeps or re-adds it,
     * matching the 1000-row step of the footer click.
     */
    public void appendRecords(int requestId, int dataCount, String[] totals, ArrayList recordSet) {
        // 810: first page of a new query, 811: next page
        if (requestId == 810)
        {
            records = new ArrayList();
            summaryText.setText("利息额合计："+totals[0]);
        }
        // Old size, used after an 811 result to scroll near where the new rows begin.
        int tmp = records.size();
        records.addAll(recordSet);
        if (records.size() == 0) {
            Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
            if (footerView != null && listView.getFooterViewsCount() > 0)
                listView.removeFooterView(footerView);
        } else {
            if (dataCount == 0) {
                if (footerView != null && listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footerView);
            } else if (dataCount < 1000) {
                if (footerView != null && listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footerView);
            } else {
                if (footerView != null && listView.getFooterViewsCount() == 0)
                    listView.addFooterView(footerView);
            }
        }
        adapter.setData(records);
        listView.setAdapter(adapter);
        // With 1000 rows already shown, position 998 comes up; position 0 is the header, so that
        // is just above the new rows.
        if (requestId == 811)
            listView.setSelection(tmp - 2);
    }

    /**
     * Each call empties records and puts both dates back on the reference day.
     */
    public View createQueryView() {
        records = new ArrayList();
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TradeStateManager.serverTime);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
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
        // Footer built from its own layout so it can be added and removed apart from the form.
        View tmp = inflater.inflate(R.layout.midalin_v2_textview, null);
        footerView = (TextView) tmp.findViewById(R.id.tvonly);

        View queryForm = LayoutInflater.from(Main.getInstance()).inflate(
                R.layout.midalin_v2_interest_form, null);
        View queryFormHead = LayoutInflater.from(Main.getInstance()).inflate(
                R.layout.midalin_v2_head_of_interest_form, null);

        summaryText = (TextView) queryFormHead.findViewById(R.id.tv1);
        listView = (ListView) queryForm.findViewById(R.id.listView);
        backButton = (Button) queryForm.findViewById(R.id.back);
        startDateIcon = (ImageView) queryFormHead.findViewById(R.id.image1);
        endDateIcon = (ImageView) queryFormHead.findViewById(R.id.image2);
        startButton = (Button) queryFormHead.findViewById(R.id.btn_start);
        endButton = (Button) queryFormHead.findViewById(R.id.btn_end);
        queryButton = (Button) queryFormHead.findViewById(R.id.btn_query);

        footerView.setOnClickListener(this);
        startDateIcon.setOnClickListener(this);
        endDateIcon.setOnClickListener(this);
        queryButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        startButton.setText(currentYear + "/" + DateUtil.formatMonthDay(currentMonth + 1, currentDay));
        endButton.setText(currentYear + "/" + DateUtil.formatMonthDay(currentMonth + 1, currentDay));
        startTime = DateUtil.toMillisString(currentYear, currentMonth, currentDay);
        endTime = DateUtil.toMillisString(currentYear, currentMonth, currentDay);
        adapter = new InterestListAdapter(Main.getInstance(), null);
        // Header added before the first setAdapter call, as older ListView versions require.
        listView.addHeaderView(queryFormHead);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new InterestItemClickListener(this));
        return queryForm;
    }

    /**
     * Shows row detailIndex of records against the labels of the interestformattrs string array;
     * that row must exist.
     */
    public View createDetailView() {
        View detailForm = LayoutInflater.from(Main.getInstance()).inflate(
                R.layout.midalin_v2_drop_form_detail, null);
        TextView title = (TextView) detailForm.findViewById(R.id.titletext);
        title.setText("每日计息资金");
        Button back = (Button) detailForm.findViewById(R.id.back);
        back.setOnClickListener(this);
        ListView detailList = (ListView) detailForm.findViewById(R.id.listView);
        String[] attrs = Main.getInstance().getResources()
                .getStringArray(R.array.midalin_v2_interestformattrs);
        ArrayList fluts = (ArrayList) records.get(detailIndex);
        CapitalDetailAdapter adp = new CapitalDetailAdapter(Main.getInstance(), attrs, fluts);
        detailList.setAdapter(adp);
        return detailForm;
    }

    /**
     * Date icons open pickers at the current choice, the query button validates and asks for page
     * one, back shows page 0, and the footer asks for the next block.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image1) {
            DatePickerDialog d = new DatePickerDialog(Main.getInstance(),
                    new InterestStartDateListener(this), startYear, startMonth, startDay);
            d.setTitle("开始时间");
            d.show();
        } else if (id == R.id.image2) {
            DatePickerDialog d = new DatePickerDialog(Main.getInstance(),
                    new InterestEndDateListener(this), endYear, endMonth, endDay);
            d.setTitle("结束时间");
            d.show();
        } else if (id == R.id.btn_query) {
            // the queried span must not exceed one month
            if ((endYear - startYear) > 1) {
                DateUtil.showMessage(Main.getInstance(),
                        "查询日期间隔不能大于一个月");
                return;
            } else if ((endYear - startYear) == 1) {
                // A year apart, only December (11 in zero-based months) to January can fit: Dec 20
                // to Jan 20 passes, Dec 20 to Jan 21 fails.
                if (startMonth <= 10){
                    DateUtil.showMessage(Main.getInstance(),
                            "查询日期间隔不能大于一个月");
                    return;
                }
                if (startMonth == 11){
                    if (endMonth >= 1){
                        DateUtil.showMessage(Main.getInstance(),
                                "查询日期间隔不能大于一个月");
                        return;
                    }else if (endMonth == 0){
                        if (endDay > startDay){
                            DateUtil.showMessage(Main.getInstance(),
                                    "查询日期间隔不能大于一个月");
                            return;
                        }
                    }
                }
            } else if (endYear == startYear) {
                // Same year: more than one month apart fails, and exactly one month apart fails
                // when the end day is later, so Jun 5 to Jul 5 passes. An end before the start is
                // left to the order check.
                if ((endMonth - startMonth) > 1){
                    DateUtil.showMessage(Main.getInstance(),
                            "查询日期间隔不能大于一个月");
                    return;
                }else if ((endMonth - startMonth) == 1){
                    if (endDay > startDay){
                        DateUtil.showMessage(Main.getInstance(),
                                "查询日期间隔不能大于一个月");
                        return;
                    }
                }
            }
            // Identical dates get identical strings, so the order check below cannot fail on them.
            if (endYear == startYear && endMonth == startMonth && endDay == startDay)
                startTime = endTime;
            // The time of day in calendar comes from the server time, so this bound is roughly the
            // server time, and a start date past it is refused.
            if (!(startYear == currentYear && startMonth == currentMonth && startDay == currentDay)) {
                calendar.set(this.currentYear, this.currentMonth, this.currentDay);
                if (Double.valueOf(startTime) > calendar.getTimeInMillis()
                        + (long) 24 * 3600 * 1000) {
                    DateUtil.showMessage(Main.getInstance(),
                            "开始日期不得晚于今天");
                    return;
                }
            }
            // Same bound for the end date; the reference day skips the check.
            if (!(endYear == currentYear && endMonth == currentMonth && endDay == currentDay)) {
                calendar.set(this.currentYear, this.currentMonth, this.currentDay);
                if (Double.valueOf(endTime) > calendar.getTimeInMillis() + (long) 24 * 3600 * 1000) {
                    DateUtil.showMessage(Main.getInstance(),
                            "结束日期不得晚于今天");
                    return;
                }
            }

            if (Double.valueOf(startTime) > Double.valueOf(endTime))
                DateUtil.showMessage(Main.getInstance(),
                        "开始时间不得晚于结束时间");
            else {
                queried = true;
                // Row 1 with code 810 makes appendRecords reset the list and total.
                QueryController.getInstance().queryInterestRecords(startTime, endTime, "1",
                        810);
                pageIndex = 0;
            }
        } else if (id == R.id.back) {
            PageNavigator.getInstance().showPage(0, false);
        } else if (id == R.id.tvonly) {
            if (!queried)
                Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮", Toast.LENGTH_SHORT).show();
            else {
                pageIndex++;
                // Start row after pageIndex blocks of 1000: the first footer click asks from row
                // 1001, the next from row 2001.
                QueryController.getInstance().queryInterestRecords(startTime, endTime, pageIndex * 1000 + 1 + "",
                        811);
            }
        }
    }
}
