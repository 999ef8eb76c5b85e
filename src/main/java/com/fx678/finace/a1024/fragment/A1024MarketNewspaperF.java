/*
 * Shows a live news-flash list loaded over HTTP with Retrofit: newer items come by pull-to-refresh
 * or by a countdown, and older ones when the footer row is tapped. fetchNews signs each request
 * with an MD5 digest of the key, cursor, direction and time, merges the reply into newsList and
 * recomputes the first and last id/time cursors that the next request sends. A Timer running
 * CountdownTask posts message 898 each second; the handler counts down the "timeback" preference
 * and fetches when it reaches 1. NewsAdapter reads newsList, inflater, context, dateText and
 * lastDate straight from this fragment. onCreateView must run first, since it creates the list,
 * views and preferences that every other path uses.
 */
package com.fx678.finace.a1024.fragment;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fx678.finace.a1024.data.A1024NewsResponse;
import com.fx678.finace.a1024.data.A1024NewsResponse.A1024News;
import com.fx678.finace.mxxxxhl.login.LoginPrefs;
import com.fx678.finace.data.Const;
import com.fx678.finace.m1006.stats.StatsTracker;
import com.fx678.finace.util.DateUtil;
import com.fx678.finace.util.Md5Util;
import com.fx678.finace.util.NetworkUtil;
import com.fx678.huanrong.finace.R;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public class A1024MarketNewspaperF extends Fragment implements
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Shared with NewsAdapter, which reads it live; replaced wholesale on an initial load,
     * otherwise extended at either end.
     */
    List<A1024News> newsList;

    ListView listView;

    Context context;
    /**
     * Read by NewsAdapter to inflate rows.
     */
    LayoutInflater inflater;

    TextView dateText;
    SwipeRefreshLayout swipeRefresh;

    private NotificationManager notificationManager;
    private Notification notification;

    private StatsTracker stats;

    private ProgressBar progressBar;
    // 更多文字
    TextView moreText;

    // 申明一个私有的配置
    private SharedPreferences readPrefs;

    /**
     * Holds "timeback" (ticks left before the next auto-fetch) and "timeback_start" (Unix seconds
     * when it was last reset to 20).
     */
    SharedPreferences countdownPrefs;
    private java.util.Timer timer;
    private TimerTask timerTask;

    // 列表首尾两条数据的发布时间和 ID
    String firstTime = "0";
    String lastTime = "0";

    /**
     * The id and time pairs go out as the id and publish query values; "0"/"0" marks an empty list
     * and makes the success handler replace the list.
     */
    String firstId = "0";
    String lastId = "0";

    private int pendingCode = 47;

    /**
     * NewsAdapter compares each row's date with this to decide when to rewrite dateText.
     */
    String lastDate = "";// 最近一次显示的日期

    int[] ringColors = { R.color.text_ring, R.color.text_ring,
            R.color.text_point };
    int[] indicatorDrawables = { R.drawable.a1024_market_ring,
            R.drawable.a1024_market_ring, R.drawable.a1024_market_point };

    /**
     * Starts ticking at once, before countdownPrefs is set below; the task only posts 898, and
     * countdownPrefs is read only when the handler processes it.
     */
    private void setupDateHeader(View v) {
        // 倒计时
        timer = new java.util.Timer();
        timerTask = new CountdownTask(this);
        timer.schedule(timerTask, 0, 1000);
        // 初始化倒计时 配置
        countdownPrefs = context.getSharedPreferences("countdown",
                Context.MODE_MULTI_PROCESS);
        dateText = (TextView) v.findViewById(R.id.a1024_remind_date);
        // Shows today's date until NewsAdapter overwrites it with a row's date.
        dateText.setText(DateUtil.format(
                String.valueOf(System.currentTimeMillis() / 1000),
                "yyyy-MM-dd EEEE").trim());
    }

    /**
     * 获取快讯数据：s_more 为 0 时向列表后面加载更多，为 1 时向列表前面添加最新数据
     */
    @SuppressLint("NewApi")
    final void fetchNews(final String s_more, final String id,
            final String publish) {

        // With no network nothing is sent; 899 stops the spinner and shows a toast.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            handler.sendEmptyMessage(899);
            return;
        }

        final String time = DateUtil.getTime(context);
        String S = Const.HT_SAFE_KEY;
        String salt = "YOUR_KEY_SALT";
        // Digest input is the safe key, id, publish, more, time and salt joined in that order; the
        // same id, publish, more and time go as query values, with this digest as "key".
        String key = Md5Util.md5(S + id + publish + s_more + time + salt);
        String aLog = "--------id:" + id + ",\tpublish:"
                + publish + ",\t more:" + s_more + ",\ttime :" + time;
        Log.i("------doAnnotationTask", aLog);

        /**
         * @GET 请求回调数据接口
         */
        getRestService().getA1024News(Const.HT_SAFE_KEY, id, publish, s_more,
                time, key, new Callback<A1024NewsResponse>() {
                    @Override
                    public void failure(RetrofitError error) {
                        Log.i("------@GET------", "----failure----"
                                + error.toString());
                        // On failure only the spinner stops; list and cursors are unchanged, so
                        // the next countdown fetch repeats the same cursor.
                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void success(final A1024NewsResponse dataCallBack, Response response) {

                        Log.i("------@GET------",
                                "----success----dataCallBack----------");

                        List<A1024News> listData = new ArrayList<>();
                        listData = dataCallBack.getNews();

                        // A null or empty reply leaves list and cursors as they were, but still
                        // stops the spinner and, for "1", resets the countdown below.
                        if (null != listData && 0 < listData.size()) {

                            Log.i("------@GET------",
                                    "----dataCallBack.size():"
                                            + listData.size());

                            /**
                             *
                             * 初始化
                             *
                             *
                             */
                            if ("0".equals(id) && "0".equals(publish)) {
                                // Both cursors "0" means the first load or a pull-to-refresh
                                // (onRefresh sends "0","0"), so the reply replaces everything,
                                // including older items loaded by the footer.
                                newsList = listData;

                                /**
                                 * 获取更多
                                 *
                                 */
                            } else {
                                if ("0".equals(s_more)) {
                                    // more "0": older items go after the current tail, unless a
                                    // load answered first has moved it.
                                    if (id.equals(lastId)) {
                                        newsList.addAll(listData);
                                    }

                                    /**
                                     * 获取最新
                                     *
                                     */
                                } else {
                                    // more "1": newer items go in front, so index 0 stays the
                                    // newest, unless a load answered first has moved the head.
                                    if (id.equals(firstId)) {
                                        newsList.addAll(0, listData);
                                    }
                                }
                            }

                            // Cursors are read from both ends after every merge; for [A(id 5,
                            // publish 100), B(id 3, publish 90)] this gives firstId "5", firstTime
                            // "100", lastId "3", lastTime "90".
                            if (null != newsList && newsList.size() > 0) {
                                firstTime = newsList.get(0).getUnixtimePublish();
                                firstId = newsList.get(0).getId();
                                lastTime = newsList.get(newsList.size() - 1)
                                        .getUnixtimePublish();
                                lastId = newsList.get(newsList.size() - 1)
                                        .getId();
                                Log.i("------@GET------",
                                        "----success----frist_time:" + firstTime
                                                + ",\tlast_time:" + lastTime
                                                + ",\tfrist_id:" + firstId
                                                + ",\tlast_id:" + lastId
                                                + ",\t listData.size():"
                                                + newsList.size());

                                // 895 sets the footer text to "更多...".
                                handler.sendEmptyMessage(895);
                                // The adapter is made on the first non-empty result; onCreateView
                                // nulls it so a rebuilt view gets one bound to its own ListView.
                                if ( null == adapter ) {
                                    adapter = new NewsAdapter(A1024MarketNewspaperF.this,context);
                                    listView.setAdapter(adapter);
                                }
                                adapter.notifyDataSetChanged();

                            } else {
                                // Resetting to "0" makes the next fetch an initial load; 894 sets
                                // the footer to "加载中...".
                                firstTime = lastTime = "0";
                                firstId = lastId = "0";

                                handler.sendEmptyMessage(894);
                            }
                        }

                        // Runs on every success, whether or not data came back.
                        swipeRefresh.setRefreshing(false);

                        // 重置更新状态， 刷新获取的是最新数据
                        if ("1".equals(s_more)) {

                            // Only a "1" fetch restarts the 20-tick wait; a footer "0" load leaves
                            // the countdown running.
                            SharedPreferences.Editor editor = countdownPrefs
                                    .edit();
                            editor.putInt("timeback", 20);
                            editor.putLong("timeback_start",
                                    System.currentTimeMillis() / 1000);
                            editor.commit();
                        }
                    }
                });

    }

    /**
     * The footer row sits at position newsList.size(); with 10 items it is position 10, and
     * tapping it requests older items with lastId and lastTime.
     */
    private void setupListView(View v) {

        listView = (ListView) v.findViewById(R.id.newslistview);

        // 初始化加载footerView
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(
                R.layout.a1024_f_foot, null, false);

        // 更多内容
        moreText = (TextView) footerView.findViewById(R.id.newsmore);
        progressBar = (ProgressBar) footerView.findViewById(R.id.newsmore_pb);
        progressBar.setVisibility(View.GONE);

        listView.addFooterView(footerView);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                try {
                    // 加载更多数据
                    if (newsList.size() > 0 && newsList.size() == position) {
                        fetchNews("0", lastId, lastTime);
                    }
                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * 复位倒计时
     */
    private void restartCountdown() {

        // Resets the count to 20 and records the start in Unix seconds.
        SharedPreferences.Editor editor = countdownPrefs.edit();
        editor.putInt("timeback", 20);
        editor.putLong("timeback_start",
                System.currentTimeMillis() / 1000);
        editor.commit();

        if (timerTask != null) {
            // Cancelling the old task first keeps one task ticking; two would post 898 twice per
            // second and halve the wait.
            timerTask.cancel();
        }
        timerTask = new CountdownTask(this);
        // timer must not be cancelled here, because scheduling on a cancelled Timer throws
        // IllegalStateException; onDestroyView cancels it and onCreateView makes a new one.
        timer.schedule(timerTask, 0, 1000); // 1 000毫秒间隔的timer

    }

    @Override
    public void onRefresh() {
        // Sends "0","0", so the list is replaced rather than prepended, and the countdown restarts
        // on success.
        fetchNews("1", "0", "0");
    }

    /**
     * Built once per fragment; getRestService makes a new proxy on each call, and full logging
     * prints each request and reply.
     */
    private final RestAdapter restAdapter = new RestAdapter.Builder()
            .setLogLevel(RestAdapter.LogLevel.FULL).setEndpoint(RestService.dataEndPoint)
            .build();

    public RestService getRestService() {
        return restAdapter.create(RestService.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // context must be set before setupDateHeader opens preferences and fetchNews checks the
        // network.
        context = getActivity();

        notificationManager = (NotificationManager) getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        notification = new Notification();
        // A sound is set only when a non-empty URI was saved.
        String ss = LoginPrefs.getSoundUri(getActivity());
        if (!"".equals(ss)) {
            Uri soundUri = Uri.parse(ss);
            // 设置通知的Sound
            notification.sound = soundUri;

        }

        stats = new StatsTracker();

        // Must exist before the list click handler or the adapter reads it. A view made again
        // starts afresh too: its own adapter, "0" cursors.
        newsList = new ArrayList<>();
        adapter = null;
        firstTime = lastTime = firstId = lastId = "0";

        View v = inflater.inflate(R.layout.a1024_f, parent, false);

        this.inflater = LayoutInflater.from(getActivity());
        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeColors(getResources().getColor(R.color.primary),
                getResources().getColor(R.color.primary),
                getResources().getColor(R.color.primary),
                getResources().getColor(R.color.primary));

        // 日期头部
        setupDateHeader(v);

        // 列表
        setupListView(v);

        // The cursors were just reset to "0", so this is an initial load that replaces the list.
        fetchNews("1", firstId, firstTime);

        readPrefs = getActivity().getSharedPreferences("prefs_read_news",
                Context.MODE_MULTI_PROCESS);

        // The title view lives in the activity's layout; tapping it scrolls this list back to the
        // top.
        getActivity().findViewById(R.id.title).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        listView.smoothScrollToPosition(0);
                    }
                });
        return v;
    }

    /**
     * Receives 894, 895 and 899 from fetchNews and 898 from CountdownTask on the timer thread; the
     * views are changed only when handleMessage runs, never on the timer thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 894:
                moreText.setText("加载中...");
                break;
            case 895:
                moreText.setText("更多...");
                break;
            // While the value is above 1, each tick lowers it by one. At 1 or below, a tick resets
            // it to 20 and starts a fetch, so ticks during the fetch, or after it fails, send no
            // other. With no network, that tick also shows the 899 toast.
            case 898:
                // 更新文字倒计时
                if (countdownPrefs.getInt("timeback", 0) > 1) {
                    countdownPrefs
                            .edit()
                            .putInt("timeback",
                                    countdownPrefs.getInt("timeback", 0) - 1)
                            .commit();
                } else {
                    // Starting from 20, 19 ticks bring the count to 1 and the 20th fetches, about
                    // every 20 seconds at 1000 ms per tick.
                    countdownPrefs.edit().putInt("timeback", 20).commit();
                    // 数据更新
                    fetchNews("1", firstId, firstTime);
                }
                break;
            case 899:
                // Stops the spinner that onRefresh may have started.
                swipeRefresh.setRefreshing(false);
                // 网络不给力时
                Toast.makeText(context, "(｡•ˇ‸ˇ•｡) 您的网络比较差,无法直播实时资讯", Toast.LENGTH_LONG)
                        .show();
                break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timer belongs to the view: onCreateView makes a new one.
        timer.cancel();
    }

    /**
     * Null until the first non-empty result arrives.
     */
    NewsAdapter adapter;

    @Override
    public void onPause() {
        super.onPause();
        // Only the task stops; the Timer's thread stays, and onResume schedules a new task with
        // the count back at 20.
        if (timerTask != null) {
            timerTask.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also replaces the task scheduled in setupDateHeader, so only one tick source runs.
        restartCountdown();
    }

    /**
     * Retrofit 1 service; the void method with a Callback runs asynchronously, and on Android the
     * callback is delivered on the main thread, which lets success change views directly.
     */
    public interface RestService {

        String dataEndPoint = "http://newsdata.example";

        String urlParts = "/15";

        /**
         * Appended to dataEndPoint; the request carries query values s, id, publish, more, time
         * and key.
         */
        String urlStockNewsFlash = "/capture/stock_news_flash.php";

        /**
         * 请求快讯列表
         *
         * @param S
         *            安全KEY
         * @param id
         *            关联ID
         * @param publish
         *            发布时间
         * @param s_more
         *            0向已有列表数据后面加载更多数据；1 向已有列表数据前面添加最新数据
         * @param t
         *            时间
         * @param key
         *            验证字符串
         * @param cb
         *            异步回调
         */
        @GET(urlStockNewsFlash)
        public
        void getA1024News(@Query("s") String S, @Query("id") String id, @Query("publish") String publish,
                              @Query("more") String s_more, @Query("time") String t, @Query("key") String key,
                              retrofit.Callback<A1024NewsResponse> cb);

    }

}
