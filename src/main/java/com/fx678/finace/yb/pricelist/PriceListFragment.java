/*
 * Shows a two-part quote table: a name column and a horizontally scrolled price column, each a
 * ListView over the same priceDataList, with the price header scroll view linked to the body. On
 * creation it reads the "selected" codes and the "controller" mode from its arguments and starts a
 * PriceLoadTask, which calls requestQuotes in the background. While resumed it runs a QuoteTask
 * built with the quote codes and uiHandler. applyQuote merges one incoming PriceData into the rows
 * with the same code and posts the changed position to uiHandler, and clearUpdateFlag turns a
 * row's highlight off. The hosting activity must implement ItemSelectedListener and
 * LoadDataListener.
 */
package com.fx678.finace.yb.pricelist;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.fx678.finace.callbacks.LoadDataListener;
import com.fx678.finace.data.Const;
import com.fx678.finace.data.PriceData;
import com.fx678.finace.quote.QuoteTask;
import com.fx678.finace.util.DateUtil;
import com.fx678.finace.util.DisplayUtil;
import com.fx678.finace.util.JsonHttpClient;
import com.fx678.finace.util.LogUtil;
import com.fx678.finace.util.Md5Util;
import com.fx678.finace.util.QuoteSource;
import com.fx678.finace.view.SyncHorizontalScrollView;
import com.fx678.finace.yb.db.CustomCodeStore;
import com.fx678.huanrong.finace.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 价格列表
 */
public class PriceListFragment extends Fragment {

    // views
    private SyncHorizontalScrollView headScrollView;
    private SyncHorizontalScrollView scrollView;
    private ListView nameList;
    private ListView priceList;
    /**
     * Set in onCreateView from the activity's layout inflater service, and used by both adapters
     * to inflate their rows.
     */
    LayoutInflater inflater;
    PriceItemAdapter priceAdapter;
    private PriceNameAdapter nameAdapter;
    /**
     * Hidden by PriceLoadTask before a load and made visible again by refreshLists.
     */
    LinearLayout listHighLayout;

    // colors
    private int greenColor;
    int[] trendColors; // 0-up 1-down 2-even
    int[] rowColors; // row backgroud
    private QuoteTask quoteFeed;
    private QuoteSource quoteSource;

    // params
    private int syncFlag; // 0-scroll views synced 1-not synced
    private int FLAG_OFF = 0;
    private int FLAG_ON = 1;
    private int pendingCount = 0;
    /**
     * The data behind both adapters. It is created empty in onCreateView, so both lists show no
     * rows until a loaded list is put in its place.
     */
    List<PriceData> priceDataList;
    volatile List<PriceData> loadedList; // 后台载入，UI 线程换入 priceDataList
    /**
     * In custom mode, selectedCodes is a comma-separated list whose entries begin with a code
     * before '|'. Both selectItem and PriceNameAdapter index it by row position, so its entries
     * must line up with priceDataList.
     */
    String selectedCodes, controller;
    LoadDataListener loadListener;
    private ItemSelectedListener itemListener;

    // custom name
    String[] customCodes = { "NJSCAE", "ZNYPJY", "JINMAJIA", "CNSCEE", "JSCAEE", "WJYBK", "HUAXIACAE", "HBCPRE", "LNDDWJS" };
    /**
     * Parallel to customCodes: a row whose code equals customCodes[i] gets customNames[i] put in
     * front of its name.
     */
    String[] customNames = { "南京", "中南", "金马甲", "南方", "江苏", "福丽特", "华夏", "华中", "辽宁当代" };

    // MESSAGE DEFINE
    final Handler uiHandler = new PriceListHandler(this);

    // decimals
    private DecimalFormat[] decimalFormats = { Const.df0, Const.df1, Const.df2, Const.df3, Const.df4 };

    public PriceListFragment() {
        // Two dark shades with the same alpha, alternated by row position in both adapters.
        rowColors = new int[] { 0xE1151515, 0xE10F0F0F };
    }

    private void initScrollViews(View contentView) {
        headScrollView = (SyncHorizontalScrollView) contentView.findViewById(R.id.scrollListHead);
        scrollView = (SyncHorizontalScrollView) contentView.findViewById(R.id.scrollList);
        // If the layout lacks either scroll view, syncFlag becomes FLAG_ON and the linking below
        // is skipped, so no call is made on a null view.
        if (headScrollView == null || scrollView == null) {
            syncFlag = FLAG_ON;
        }
        if (syncFlag == FLAG_OFF) {
            headScrollView.setSmoothScrollingEnabled(true);
            scrollView.setSmoothScrollingEnabled(true);
            // Each scroll view is given the other as its partner, so a horizontal scroll of the
            // header or the body can be mirrored on the other.
            headScrollView.setScrollView(scrollView);
            scrollView.setScrollView(headScrollView);
        }
    }

    /**
     * Runs on the PriceLoadTask background thread. It loads a new list into loadedList, which the
     * UI thread swaps in for priceDataList, the adapters' list, before it redraws them. A controller
     * other than "list" or "custom", or a failed load (it throws), leaves the list as it is.
     */
    void requestQuotes(String codes) throws Exception {
        String que;
        String t = DateUtil.getTime(getActivity());
        if ("list".equals(controller)) {
            que = "http://quotes.example/list.php?excode=PA_EX&time=PA_TIME&token=YOUR_API_TOKEN&key=PA_KEY";
            // The key is the MD5 of the codes, the value DateUtil.getTime derives from the time
            // string, and a salt, so it changes with every request time.
            que = que.replaceFirst("PA_EX", codes).replaceFirst("PA_TIME", t)
                    .replaceFirst("PA_KEY", Md5Util.md5(codes + DateUtil.getTime(t) + "YOUR_LIST_KEY_SALT"));
            loadedList = new JsonHttpClient().loadPriceList(que);
        } else if ("custom".equals(controller)) {
            que = "http://quotes.example/custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=YOUR_API_TOKEN&key=PA_KEY";
            // The '|' separators in the custom codes are percent-encoded as %7C before the time
            // and key are filled in. The key here hashes the literal "custom" rather than the
            // codes.
            que = que.replaceFirst("PA_CUSTOMS", codes).replace("|", "%7C").replaceFirst("PA_TIME", t)
                    .replaceFirst("PA_KEY", Md5Util.md5("custom" + DateUtil.getTime(t) + "YOUR_CUSTOM_KEY_SALT"));
            loadedList = new JsonHttpClient().loadPriceList(que);
        }
    }

    void selectItem(int position) {
        PriceData data = priceDataList.get(position);
        String name = data.getPrice_name(); // 品种名
        String Code = ""; // 品种代码

        // In list mode every row reports the whole selectedCodes string as its code.
        if ("list".equals(controller)) {
            Code = selectedCodes;
        } else if ("custom".equals(controller)) {
            // The code is the part before '|' of this row's entry. Example: selectedCodes
            // "ZNYPJY|a,NJSCAE|b" with position 1 gives "NJSCAE", and the loop puts 南京 in front of
            // the name.
            Code = selectedCodes.split(",", -1)[position].split("\\|", -1)[0];
            name = data.getPrice_name(); // 品种名称

            // 添加自定义品种名
            for (int i = 0; i < customCodes.length; i++) {
                if (Code.equals(customCodes[i])) {
                    name = customNames[i] + data.getPrice_name();
                }
            }
        } else {
            // Any other controller sends an empty name and the empty code.
            name = "";
        }

        // itemListener is the activity captured in onAttach. The code is passed twice, together
        // with the row's decimals and all of its price fields as strings.
        itemListener.openPriceActivity(data.getPrice_code(), name, Code, Code, data.getPrice_Decimal(), data.getPrice_last(), data.getPrice_open(),
                data.getPrice_high(), data.getPrice_low(), data.getPrice_lastclose(), data.getPrice_updown(), data.getPrice_updownrate(),
                data.getPrice_quotetime(), data.getP_start(), data.getP_middle(), data.getP_end(), data.getP_draw());
    }

    private void initListViews(View contentView) {
        listHighLayout = (LinearLayout) contentView.findViewById(R.id.listHigh);
        nameList = (ListView) contentView.findViewById(R.id.priceNameListView);
        priceList = (ListView) contentView.findViewById(R.id.priceListView);
        priceAdapter = new PriceItemAdapter(this);
        priceList.setAdapter(priceAdapter);
        nameAdapter = new PriceNameAdapter(this);
        nameList.setAdapter(nameAdapter);
    }

    final void postEmptyMessage(int msgWhat) {
        // Lets PriceLoadTask signal from its worker thread, because a Handler may be sent messages
        // from any thread.
        uiHandler.sendEmptyMessage(msgWhat);
    }

    private void startLoadTask(String codes) {
        PriceLoadTask task = new PriceLoadTask(this);
        // From Honeycomb on, AsyncTask.execute runs tasks one at a time; the thread pool lets this
        // load run alongside other AsyncTasks. Only the first of the three params is read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, codes, null, null);
        } else {
            task.execute(codes, null, null);
        }
    }

    /**
     * 初始化列表
     */
    public void refreshLists() {
        // 1、计算listView高度
        if (getActivity() != null) {
            // Both lists get the same explicit height of 40dp per row, so every row is laid out
            // and the two columns keep the same length. Example: where 40dp is 80 px, 12 rows give
            // 960 px.
            listHighLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = priceList.getLayoutParams();
            params.height = DisplayUtil.dip2px(getActivity(), 40) * priceDataList.size();
            priceList.setLayoutParams(params);

            ViewGroup.LayoutParams paramName = nameList.getLayoutParams();
            paramName.height = DisplayUtil.dip2px(getActivity(), 40) * priceDataList.size();
            nameList.setLayoutParams(paramName);

            // 2、更新列表
            priceAdapter.notifyDataSetChanged();
            nameAdapter.notifyDataSetChanged();
        }

        // Runs even when the fragment is detached, so the progress indicator is hidden whether or
        // not the lists were updated.
        loadListener.hideProgress();
    }

    public void clearUpdateFlag(int position) {
        int size = priceDataList.size();
        // Only a position inside the list has its flag cleared. An empty list, -1 or a too-large
        // position changes nothing, yet the price adapter is still notified and redraws.
        if (size > 0 && position > -1) {
            for (int i = 0; i < size; i++) {
                if (position == i) {
                    priceDataList.get(i).setUdp_flag(false);
                }
            }
        }
        if (priceAdapter != null)
            priceAdapter.notifyDataSetChanged();
    }

    public void applyQuote(PriceData quoteData) {

        // Every row whose code matches and whose quote time differs is updated. A repeated time is
        // skipped, so the same tick does not flag the row again.
        if (priceDataList.size() > 0) {

            int position = -1;
            int count = priceDataList.size();
            for (int i = 0; i < count; i++) {
                PriceData myData = priceDataList.get(i);
                if (myData.getPrice_code().equals(quoteData.getPrice_code())) {
                    if (myData.getPrice_quotetime().equals(quoteData.getPrice_quotetime())) { // 时间相同略过

                    } else {
                        myData.setUdp_flag(true);
                        // The change is measured from the previous close. Example: a close of
                        // 100.0 and a new last of 101.5 give an updown of 1.5 and a rate of 1.5
                        // percent. A close of 0 or below leaves the rate at 0. Any field that is
                        // not numeric makes parseDouble throw NumberFormatException.
                        double last = Double.parseDouble(myData.getPrice_lastclose());
                        double last_new = Double.parseDouble(quoteData.getPrice_last());
                        double high = Double.parseDouble(myData.getPrice_high());
                        double low = Double.parseDouble(myData.getPrice_low());
                        double updown = last_new - last; // 单位
                        double updownrate = 0.0; // 比率
                        if (last > 0)
                            updownrate = updown / last * 100;

                        // The row's decimal count, "0" to "4", picks the format for the change,
                        // last, high and low. Null or any other value falls back to Const.df4. The
                        // rate always uses Const.df2.
                        DecimalFormat df = Const.df4;
                        if (myData.getPrice_Decimal() == null) {
                        } else if ("0".equals(myData.getPrice_Decimal())) {
                            df = Const.df0;
                        } else if ("1".equals(myData.getPrice_Decimal())) {
                            df = Const.df1;
                        } else if ("2".equals(myData.getPrice_Decimal())) {
                            df = Const.df2;
                        } else if ("3".equals(myData.getPrice_Decimal())) {
                            df = Const.df3;
                        } else if ("4".equals(myData.getPrice_Decimal())) {
                            df = Const.df4;
                        }

                        // 设置数据
                        myData.setPrice_updown(String.valueOf(df.format(updown))); // 单位
                        myData.setPrice_updownrate(String.valueOf(Const.df2.format(updownrate))); // 比率
                        myData.setPrice_quotetime(quoteData.getPrice_quotetime()); // 时间
                        myData.setPrice_last(String.valueOf(df.format(last_new))); // 最新价
                        // High and low only widen: each is replaced only when the new last breaks
                        // it.
                        if (last_new > high) {
                            myData.setPrice_high(String.valueOf(df.format(last_new))); // 最高
                        }
                        if (last_new < low) {
                            myData.setPrice_low(String.valueOf(df.format(last_new))); // 最低
                        }

                        // An index into trendColors: 0 when the change is positive, 1 when it is
                        // negative and 2 when it is zero. The last, the change and the rate all
                        // share it, as both text and background index.
                        int colorValue;
                        if (updown > 0)
                            colorValue = 0;
                        else if (updown < 0)
                            colorValue = 1;
                        else
                            colorValue = 2;
                        myData.setLast_textcolor(colorValue); // 最新价
                        myData.setLast_bgcolor(colorValue);
                        myData.setUpdown_textcolor(colorValue); // 单位
                        myData.setUpdown_bgcolor(colorValue);
                        myData.setUpdownrate_textcolor(colorValue); // 百分比
                        myData.setUpdownrate_bgcolor(colorValue);

                        // Open, high and low are each colored by comparing them with the previous
                        // close. The high and low used are the ones read before this tick widened
                        // them. Example: an open of 99 against a close of 100 gives 1.
                        double open = Double.parseDouble(myData.getPrice_open());
                        int colorOpen;
                        if (open > last)
                            colorOpen = 0;
                        else if (open < last)
                            colorOpen = 1;
                        else
                            colorOpen = 2;
                        myData.setOpen_textcolor(colorOpen); // 开盘
                        myData.setOpen_bgcolor(colorOpen);

                        int colorHigh;
                        if (high > last)
                            colorHigh = 0;
                        else if (high < last)
                            colorHigh = 1;
                        else
                            colorHigh = 2;
                        myData.setHigh_textcolor(colorHigh); // 最高
                        myData.setHigh_bgcolor(colorHigh);

                        int colorLow;
                        if (low > last)
                            colorLow = 0;
                        else if (low < last)
                            colorLow = 1;
                        else
                            colorLow = 2;
                        myData.setLow_textcolor(colorLow); // 最低
                        myData.setLow_bgcolor(colorLow);

                        // After the loop, position holds the last matching row that was updated,
                        // and only that index is sent.
                        position = i;
                    }
                } // code
            } // for

            // Message 891 carries the row index in arg1. Nothing is sent when no row changed.
            if (position != -1) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 891;
                msg.arg1 = position;
                uiHandler.sendMessage(msg);
            }

        } // size
    }

    // ----------------------life cycle------------------------------
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity must implement both interfaces; otherwise attaching fails with a
        // ClassCastException that names them.
        try {
            itemListener = (ItemSelectedListener) activity;
            loadListener = (LoadDataListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnItemSelectedListener,LoadDataListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        greenColor = getActivity().getResources().getColor(R.color.green_500);
        this.inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The colors are filled in the order up, down, even, so the 0, 1 and 2 indexes set in
        // applyQuote map to the intended colors.
        trendColors = new int[] { getResources().getColor(R.color.up_color), getResources().getColor(R.color.down_color),
                getResources().getColor(R.color.even_color) };

        selectedCodes = getArguments().getString("selected");
        controller = getArguments().getString("controller");
        View v = inflater.inflate(R.layout.ybt_pricelist_fg, container, false);
        // priceDataList must exist before initListViews, because ListView.setAdapter already asks
        // the adapters for their count.
        priceDataList = new ArrayList<PriceData>();
        quoteSource = new QuoteSource();
        initScrollViews(v);
        initListViews(v);
        startLoadTask(selectedCodes);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the quote feed that the matching onResume created.
        quoteFeed.stop();
    }

    @Override
    public void onResume() {
        super.onResume();

        String s = "";
        // In custom mode with a non-empty code list, the codes are read again from CustomCodeStore
        // so that changes made while paused show up, and a new load is started. The store also
        // supplies the separate quote codes for the feed.
        if ("custom".equals(controller) && !"".equals(selectedCodes)) {
            CustomCodeStore store = new CustomCodeStore(getActivity());
            s = store.getQuoteCodes();
            selectedCodes = store.getCodes();
            store.close();
            startLoadTask(selectedCodes);
        } else if ("list".equals(controller)) {
            // In list mode the feed uses selectedCodes; in any other mode it gets an empty string.
            s = selectedCodes;
        }
        // A new QuoteTask is built on each resume, with uiHandler as the handler it is given.
        quoteFeed = new QuoteTask(s, null, quoteSource, uiHandler);
        LogUtil.log();
        quoteFeed.start();
    }
}
