/*
 * Home screen whose onClick routes each button, by its view id, to a MainA tab, another activity
 * or a web page. Most branches log an analytics event before they navigate. webUrl and webTitle
 * start with defaults, can be replaced through onResult, and are read by openAdvertPage. Back
 * presses go to the parent activity, and analytics sessions follow the lifecycle (Umeng
 * pause/resume, Google Analytics start/stop).
 */
package com.fx678.finace.activitys;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.fx678.finace.a1024.ui.A1024MarketNewspaperFA;
import com.fx678.finace.callbacks.ResultListener;
import com.fx678.finace.mxxxxhl.login.LoginPrefs;
import com.fx678.finace.account.ui.MXXXXLoginA;
import com.fx678.finace.utils.AdLauncher;
import com.fx678.finace.m1012.ui.M1010_NewsA;
import com.fx678.finace.trading.tactivitys.TLoginA;
import com.fx678.finace.yb.ui.YBPriceListA;
import com.google.analytics.tracking.android.EasyTracker;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

public class Tab_HomeA extends FragmentActivity implements ResultListener{
    private AdLauncher adLauncher;

    //G9地址
    private String webUrl = "http://www.ads.example/web/M_AdReg.aspx?kind=app";
    /**
     * webUrl and webTitle are what openAdvertPage sends to WebView_baseA as "web_url" and
     * "web_title".
     */
    private String webTitle = "实时解盘";

    /**
     * 实时解盘
     */
    private void openAdvertPage(){
        // btn_09 logs "M_ADG9HONE" before calling this method, so one tap records two events.
        MobclickAgent.onEvent(this, "ADVERT_HOME_G9");
        Intent intent = new Intent(this, WebView_baseA.class);
        intent.putExtra("web_url", webUrl);
        intent.putExtra("web_title", webTitle);
        startActivity(intent);
    }

    @Override
    public void onResult(String title, String url) {
        // A null argument keeps the current value. For example, onResult(null, url) changes only
        // the URL and keeps the current title.
        if (url != null) webUrl = url;
        if(title != null) webTitle = title;
    }

    /**
     * getParent() returns null unless this activity is embedded in a parent, so this activity must
     * be hosted inside one.
     */
    @Override
    public void onBackPressed() {
        //返回到前一个Activity
        getParent().onBackPressed();

    }

    /**
     * Ids not listed fall to the default case and do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_01:
                MainA.showPriceTab(); //行情
                break;

            case R.id.btn_02:
                MainA.showNewsTab(); //资讯
                break;

            case R.id.btn_03:
                MobclickAgent.onEvent(this, "M_LIVE");//向友盟提交数据
                Intent intent = new Intent(this, LiveA.class);
                startActivity(intent);
                break;

            case R.id.btn_04:
                MainA.showLiveTab();
                break;

            case R.id.btn_05: //自选行情
                MobclickAgent.onEvent(this, "M_MARKET_CUSTOM");
                // pendingController is static. It is written before the tab switch and stays "custom"
                // until something else changes it.
                YBPriceListA.pendingController = "custom";
                MainA.showPriceTab();
                break;

            case R.id.btn_06:
                MobclickAgent.onEvent(this, "M_ANSWER");
                // Opens a fixed address through the ad launcher, titled with the home_btn_06
                // string resource.
                adLauncher.launch(Tab_HomeA.this, "http://online.example:8080/Index.aspx", getResources().getString(R.string.home_btn_06));
                break;

            case R.id.btn_07:
                //去掉未读提示
                SharedPreferences sp = getSharedPreferences("img_new_column", Context.MODE_MULTI_PROCESS);
                sp.edit().putBoolean("a1024Newcolumn", true).commit();

                MobclickAgent.onEvent(this, "M_24HOUR");
                Intent intent0007 = new Intent(this, A1024MarketNewspaperFA.class);
                startActivity(intent0007);
                break;
            case R.id.btn_08: //黄金实时金价
                MobclickAgent.onEvent(this, "M_GOLD_PRICE");
                Intent ticker = new Intent(this, GoldPriceSelectA.class);
                startActivity(ticker);
                break;
            case R.id.btn_09:
                MobclickAgent.onEvent(this, "M_ADG9HONE");
                openAdvertPage();
                break;

            case R.id.btn_10: //交易
                // Only a logged-in user reaches TLoginA. Everyone else is sent to MXXXXLoginA.
                if (!LoginPrefs.isLoggedIn(this)) {//未登录
                    Intent tlg = new Intent(this, MXXXXLoginA.class);
                    startActivity(tlg);
                } else {
                    Intent tl = new Intent(this, TLoginA.class);
                    startActivity(tl);
                }
                break;

            case R.id.btn_11://贵金属价格榜单
                MobclickAgent.onEvent(this, "M_PRICE2");
                // Overwrites any earlier "custom" value, such as one left by btn_05, before
                // YBPriceListA starts.
                YBPriceListA.pendingController = "list";
                Intent ybPriceList = new Intent(this, YBPriceListA.class);
                startActivity(ybPriceList);

                break;
            case R.id.btn_12://在线问答
                MobclickAgent.onEvent(this, "M_WEN2");
                Intent qAndA = new Intent(this, M1010_NewsA.class);
                startActivity(qAndA);
                break;

            default:
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_home);
        adLauncher = new AdLauncher();  //初始化广告启动器
    }

    //系统的回退消息处理

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng needs this pause paired with the onResume call below to measure time spent on the
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//重启友盟统计
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with activityStop in onStop.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }
}
