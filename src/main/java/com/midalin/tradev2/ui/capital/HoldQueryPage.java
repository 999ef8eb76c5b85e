/*
 * Runs a single screen that queries holding records between two chosen dates and pages through
 * them 20 rows at a time. createQueryView builds the form, list and load-more footer, with both
 * dates set to the day before the server time. onClick checks the range and asks QueryController
 * for row 1 under code 84, and the footer asks for later pages under code 85. appendRecords takes
 * results tagged with those codes, resetting totals and list on 84 and appending otherwise, and
 * createDetailView lists the fields of the row at detailIndex.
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
import com.midalin.tradev2.adapter.HoldListAdapter;
import com.midalin.tradev2.control.TradeStateManager;
import com.midalin.tradev2.control.report.QueryController;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * One shared instance keeps the views and query state, so createQueryView must run before the
 * other methods touch those views.
 */
public class HoldQueryPage implements OnClickListener {

    private static HoldQueryPage instance;
    private ListView listView;
    private HoldListAdapter adapter;
    Button startButton, endButton;
    private Button queryButton;
    private Button backButton;
    /**
     * Chosen dates with Calendar's zero-based months; package-visible, and the picker listeners
     * are built with this instance.
     */
    int startYear, startMonth, startDay;
    int endYear, endMonth, endDay;
    private int currentYear, currentMonth, currentDay;
    private Calendar calendar;
    /**
     * Each row is an ArrayList of field values; the list is created only by a code 84 result,
     * which must come before any 85 result or detail view.
     */
    private ArrayList records;

    private TextView footerView;
    private LayoutInflater inflater;
    /**
     * Pages fetched after the first: 0 on each query, one more per footer click.
     */
    private int pageIndex;
    String startTime, endTime;
    private ImageView startDateIcon, endDateIcon;
    private TextView totalVolumeText, totalProfitText, marginTotalText, delayFeeTotalText;
    int detailIndex;
    /**
     * False until a query passes every check; until then a footer click only shows a hint.
     */
    boolean queried = false;

    private HoldQueryPage() {

    }

    public static HoldQueryPage getInstance() {
        if (instance == null)
            instance = new HoldQueryPage();
        return instance;
    }

    /**
     * On request 84, totals[0] to totals[3] fill the four summary labels and the list starts
     * empty; any other code appends to it. dataCount then picks the footer: below 20 it is
     * removed, at 20 or more it is added if absent, so only a full page offers another fetch.
     */
    public void appendRecords(int requestId, int dataCount, String[] totals, ArrayList records2) {
        // 84: first page of a new query, 85: next page
        if (requestId == 84) {
            totalVolumeText.setText("持仓量合计:" + totals[0]);
            totalProfitText.setText("持仓盈亏合计:" + totals[1]);
            marginTotalText.setText("占用保证金合计:" + totals[2]);
            delayFeeTotalText.setText("延期费合计:" + totals[3]);
            records = new ArrayList();
        }

        int pageSize = records2.size();
        int tmp = records.size();
        records.addAll(records2);
        if (records.size() == 0) {
            Toast.makeText(Main.getInstance(), "温馨提示 没有新记录", Toast.LENGTH_LONG).show();
            if (footerView != null && listView.getFooterViewsCount() > 0)
                listView.removeFooterView(footerView);
        } else {
            if (dataCount < 20) {
                if (footerView != null && listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footerView);
            } else if (dataCount == 0) {
                if (footerView != null && listView.getFooterViewsCount() > 0)
                    listView.removeFooterView(footerView);
            } else {
                if (footerView != null && listView.getFooterViewsCount() == 0)
                    listView.addFooterView(footerView);
            }
        }

        listView.setAdapter(adapter);
        adapter.setData(records);
        // Position 0 is the header, so with 40 rows already shown the list jumps to position 38,
        // just above the new rows.
        if (requestId == 85)
            listView.setSelection(tmp - 2);
    }

    public View createQueryView() {
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(TradeStateManager.serverTime);
        // One day before server time is the reference day, used as both default dates and as their
        // upper bound.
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
        View tmp = inflater.inflate(R.layout.midalin_v2_textview, null);
        footerView = (TextView) tmp.findViewById(R.id.tvonly);

        View queryForm = LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_hold_form, null);
        View queryFormHead = LayoutInflater.from(Main.getInstance()).inflate(
                R.layout.midalin_v2_head_of_hold_form, null);

        totalVolumeText = (TextView) queryFormHead.findViewById(R.id.tv1);
        totalProfitText = (TextView) queryFormHead.findViewById(R.id.tv2);
        marginTotalText = (TextView) queryFormHead.findViewById(R.id.tv3);
        delayFeeTotalText = (TextView) queryFormHead.findViewById(R.id.tv4);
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
        adapter = new HoldListAdapter(Main.getInstance(), null);
        // The header goes in before the first setAdapter call, which older ListView versions
        // require.
        listView.addHeaderView(queryFormHead);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new HoldItemClickListener(this));
        return queryForm;
    }

    /**
     * Reads records.get(detailIndex), so records must hold that row; the row's values are shown
     * against the labels of the holdformattrsnew string array.
     */
    public View createDetailView() {
        View detailForm = LayoutInflater.from(Main.getInstance()).inflate(
                R.layout.midalin_v2_drop_form_detail, null);
        TextView title = (TextView) detailForm.findViewById(R.id.titletext);
        title.setText("持仓明细");
        Button back = (Button) detailForm.findViewById(R.id.back);
        back.setOnClickListener(this);
        ListView detailList = (ListView) detailForm.findViewById(R.id.listView);
        String[] oldAttrs2 = Main.getInstance().getResources()
                .getStringArray(R.array.midalin_v2_holdformattrs);
        String[] attrs = Main.getInstance().getResources()
                .getStringArray(R.array.midalin_v2_holdformattrsnew);
        ArrayList fluts = (ArrayList) records.get(detailIndex);
        CapitalDetailAdapter adp = new CapitalDetailAdapter(Main.getInstance(), attrs, fluts);
        detailList.setAdapter(adp);
        return detailForm;
    }

    /**
     * Dispatches on view id: date icons open pickers seeded with the current choice, the query
     * button validates and starts page one, back shows page 0, and the footer fetches the next
     * page.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image1) {
            DatePickerDialog d = new DatePickerDialog(Main.getInstance(),
                    new HoldStartDateListener(this), startYear, startMonth, startDay);
            d.setTitle("开始时间");
            d.show();
        } else if (id == R.id.image2) {
            DatePickerDialog d = new DatePickerDialog(Main.getInstance(),
                    new HoldEndDateListener(this), endYear, endMonth, endDay);
            d.setTitle("结束时间");
            d.show();
        } else if (id == R.id.btn_query) {
            // the queried span must not exceed one month
            if ((endYear - startYear) > 1) {
                DateUtil.showMessage(Main.getInstance(),
                        "查询日期间隔不能大于一个月");
                return;
            } else if ((endYear - startYear) == 1) {
                // Across a year only December to January can stay within a month; with zero-based
                // months 10 is November. Dec 15 to Jan 15 passes, Dec 15 to Jan 16 fails.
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
                // Within one year a one-month gap passes only if the end day is not past the start
                // day: Mar 10 to Apr 10 passes, Apr 11 fails. An earlier end date falls through to
                // the order check below.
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

            // Same day chosen twice: copying the end string makes both compare equal below.
            if (endYear == startYear && endMonth == startMonth && endDay == startDay)
                startTime = endTime;
            // calendar keeps the time of day from the server time, so the reference day plus 24
            // hours is about the server time itself, and a later start is refused. The reference
            // day itself skips this check.
            if (!(startYear == currentYear && startMonth == currentMonth && startDay == currentDay)) {
                calendar.set(this.currentYear, this.currentMonth, this.currentDay);
                if (Double.valueOf(startTime) > calendar.getTimeInMillis()
                        + (long) 24 * 3600 * 1000) {
                    DateUtil.showMessage(Main.getInstance(),
                            "开始日期不得晚于今天");
                    return;
                }
            }
            if (!(endYear == currentYear && endMonth == currentMonth && endDay == currentDay)) {
                calendar.set(this.currentYear, this.currentMonth, this.currentDay);
                if (Double.valueOf(endTime) > calendar.getTimeInMillis()
                        + (long) 24 * 3600 * 1000) {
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
                // Row 1 with code 84 makes appendRecords reset totals and list.
                QueryController.getInstance().queryHoldRecords(startTime, endTime, "1",
                        84);
                pageIndex = 0;
            }
        } else if (id == R.id.back) {
            PageNavigator.getInstance().showPage(0, false);
        } else if (id == R.id.tvonly) {
            if (!queried)
                Toast.makeText(Main.getInstance(), "查询条件已改变，请直接点击查询按钮", Toast.LENGTH_SHORT).show();
            else {
                pageIndex++;
                // Start row after pageIndex pages of 20: the first footer click asks from row 21,
                // the second from row 41.
                QueryController.getInstance().queryHoldRecords(startTime, endTime, pageIndex * 20 + 1 + "",
                        85);
            }
        }
    }
}
