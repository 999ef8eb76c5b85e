/*
 * Checks one batch of price alerts against live quotes and broadcasts the first alert that fires.
 * Each intent carries the alert list under "list"; onHandleIntent joins the keys and codes into a
 * request URL, signs it with an MD5 of the time and credentials, fetches quotes through
 * JsonHttpClient, and compares each alert with the quote that has a matching code. As an
 * IntentService it handles intents one at a time on a worker thread, so the fields are only shared
 * between those sequential calls.
 */
package com.fx678.finace.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.fx678.finace.data.AlertPrice;
import com.fx678.finace.data.PriceData;
import com.fx678.finace.util.DateUtil;
import com.fx678.finace.util.JsonHttpClient;
import com.fx678.finace.util.Md5Util;

import java.util.ArrayList;

public class ChargeAlertPriceIS extends IntentService {

    private ArrayList<AlertPrice> alertPrices;
    private String cachedKey;
    private ArrayList<PriceData> priceList;

    public ChargeAlertPriceIS() {
        super("ChargeAlertPriceIS");
    }

    public ChargeAlertPriceIS(String name) {
        super(name);
    }

    // 将数据封装并发送广播
    // alrtType: 0:高于某值;1:低于某值;2:涨跌幅超过指定百分比
    private void sendAlertBroadcast(int alrtType, String last, String chang100, String alertPrice, PriceData priceData, AlertPrice aprice) {
        // Receivers match on the action and extra names; both "alertprice" (the threshold string)
        // and "alertPrice" (the AlertPrice object) are set, differing only in case.
        Intent broadcast = new Intent();
        broadcast.setAction("com.fx678.huanrong.finace.broadcastreceiver.APR");
        broadcast.putExtra("alerttype", alrtType);
        broadcast.putExtra("last", last);
        broadcast.putExtra("chang100", chang100);
        broadcast.putExtra("alertprice", alertPrice);
        broadcast.putExtra("time", priceData.getPrice_quotetime());
        broadcast.putExtra("alertPrice", aprice);
        broadcast.putExtra("priceData", priceData);
        sendBroadcast(broadcast);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The incoming flags are replaced with START_FLAG_REDELIVERY before being passed to
        // IntentService.
        return super.onStartCommand(intent, START_FLAG_REDELIVERY, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        alertPrices = null;
        cachedKey = null;
        priceList = null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // Precondition: the intent's extras hold a non-null list under "list".
        alertPrices = (ArrayList<AlertPrice>) intent.getExtras().getSerializable("list");
        // 处理数据
        StringBuilder sb = new StringBuilder();
        for (AlertPrice price : alertPrices) {
            // Each alert adds ",key|code", so two alerts give ",k1|c1,k2|c2" before the leading
            // comma is removed.
            sb.append("," + price.getKey() + "|" + price.getCode());
        }

        Context con = getApplicationContext();
        String timeLocal = DateUtil.getTime(con);
        String requestUrl = "http://market.quotes.example/custom.php?excode=custom&code=PA_CUSTOMS&time=PA_TIME&token=YOUR_API_TOKEN&key=PA_KEY";
        // 去掉开头的","
        requestUrl = requestUrl.replaceFirst("PA_CUSTOMS", sb.toString().replaceFirst(",", "")).replace("|", "%7C");
        // The signature is an MD5 over "custom", a time value DateUtil derives from timeLocal, the
        // token and the key, while timeLocal itself goes into the URL.
        String key = Md5Util.md5("custom" + DateUtil.getTime(timeLocal) + "YOUR_API_TOKEN" + "YOUR_MD5_KEY");
        requestUrl = requestUrl.replaceFirst("PA_TIME", timeLocal).replaceFirst("PA_KEY", key);

        JsonHttpClient client = new JsonHttpClient();
        priceList = (ArrayList<PriceData>) client.getPriceList(requestUrl);

        // 利用循环分析处理数据并发送广播
        // 1. 外层循环 AlertPrice
        // 2. 内层循环 PriceData
        for (int i = 0; i < alertPrices.size(); i++) {
            AlertPrice apr = alertPrices.get(i);
            for (int j = 0; j < priceList.size(); j++) {
                PriceData pdata = priceList.get(j);
                // pdata和apr匹配，进行条件判断，发送广播
                // 利用equalsIgnoreCase(String)来判断是否相等
                if (apr.getCode().equalsIgnoreCase(pdata.getPrice_code())) {
                    // --------------价格监控功能通知---------------
                    String last = pdata.getPrice_last(); // 当前价格
                    Double dbLast = Double.parseDouble(last);
                    float chang100 = Float.parseFloat(pdata.getPrice_updownrate());
                    if (apr.isAlertabove_state()) {
                        // 高于指定价格
                        String alertAbove_temp = apr.getAlertabove();
                        Double alertAbove = Double.parseDouble(alertAbove_temp);
                        // Equal counts as crossing: with alertAbove 100, a last price of 100 or
                        // 100.5 fires type 0.
                        if ((dbLast.doubleValue() == alertAbove) || (dbLast > alertAbove)) {
                            sendAlertBroadcast(0, last, chang100 + "", alertAbove_temp, pdata, apr);
                            // Returning ends the whole intent, so at most one broadcast is sent
                            // per batch and all later checks and alerts are skipped.
                            return;
                        }
                    }
                    if (apr.isAlertbelow_state()) {
                        // 低于指定价格
                        String alertBelow_temp = apr.getAlertbelow();
                        Double alertBelow = Double.parseDouble(alertBelow_temp);
                        // Same inclusive rule: with alertBelow 100, a last price of 100 or 99.9
                        // fires type 1.
                        if ((dbLast.doubleValue() == alertBelow) || (dbLast < alertBelow)) {
                            sendAlertBroadcast(1, last, chang100 + "", alertBelow_temp, pdata, apr);
                            return;
                        }
                    }
                    if (apr.isAlertchange100_state()) {
                        // 涨跌达到指定百分比
                        String alertChange100_temp = apr.getAlertchange100();
                        Double alertChang100 = Double.parseDouble(alertChange100_temp);
                        // 处理涨跌幅负值，都取其绝对值
                        if (chang100 < 0) {
                            // The absolute change is compared and broadcast: a rate of -3.5
                            // becomes 3.5, which fires for a threshold of 3 but not 3.5, since the
                            // test is strict.
                            chang100 = -1.0f * chang100;
                        }
                        if (chang100 > alertChang100) {
                            sendAlertBroadcast(2, last, chang100 + "", alertChange100_temp, pdata, apr);
                            return;
                        }
                    }
                }
            }
        }
    }
}
