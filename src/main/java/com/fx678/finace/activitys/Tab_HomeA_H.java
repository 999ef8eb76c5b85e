/*
 * Home screen whose buttons open different feature screens. Four buttons open SingleHQActivity,
 * each with a market key and a display name. The others open the custom list, the trade module,
 * M1006FA or the currency converter. Back presses go to the parent activity, and Umeng and Google
 * Analytics sessions follow the lifecycle.
 */
package com.fx678.finace.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;

import com.midalin.tradev2.MidalinTradeV2;
import com.fx678.finace.callbacks.ResultListener;
import com.fx678.finace.utils.AdLauncher;
import com.fx678.finace.m1006.view.M1006FA;
import com.google.analytics.tracking.android.EasyTracker;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 天津综合应用Activity
 *
 */

public class Tab_HomeA_H extends FragmentActivity implements ResultListener {

    private AdLauncher adLauncher;

    //G9地址
    private String webUrl = "http://www.ads.example/web/M_AdReg.aspx?kind=app";
    private String webTitle = "实时解盘";

    /**
     * Supplies both extras that SingleHQActivity.onCreate requires. For example, btn_02 passes
     * "SGE" and "上海黄金", so that screen lists the "SGE" market under the title 上海黄金.
     */
    private void openSingleQuote(String key, String name) {
        Intent intent = new Intent(this, SingleHQActivity.class);
        intent.putExtra("_key", key);
        intent.putExtra("_name", name);
        startActivity(intent);
    }

    @Override
    public void onResult(String title, String url) {
        // A null argument leaves the current value unchanged.
        if (url != null) webUrl = url;
        if (title != null) webTitle = title;
    }

    /**
     * getParent() must be non-null, so this activity has to be embedded in a parent that handles
     * Back.
     */
    @Override
    public void onBackPressed() {
        //返回到前一个Activity
        getParent().onBackPressed();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_01://津贵所
                openSingleQuote("TJPME", "津贵所");
                break;

            case R.id.btn_02://上海黄金
                openSingleQuote("SGE", "上海黄金");
                break;

            case R.id.btn_03://深石油
                openSingleQuote("SZPEC", "深石油");
                break;

            case R.id.btn_04: //自选行情
                MobclickAgent.onEvent(this, "M_MARKET_CUSTOM");

                // Opens the custom list screen directly, which rebuilds its list from
                // SelectedCodeStore when it resumes.
                Intent ic = new Intent(this, Tab_Customs_hl.class);
                startActivity(ic);
                break;

            case R.id.btn_05:
                getApplicationContext();
                // Starts the trade module, passing this activity as its context.
                MidalinTradeV2.startTrade(this);

                break;

            case R.id.btn_06:
                Intent weixin = new Intent(this, M1006FA.class);
                startActivity(weixin);
                break;

            case R.id.btn_07://货币转换器
                Intent i = new Intent(this, CurrencyConverterA.class);
                startActivity(i);
                break;

            case R.id.btn_08://新华大宗
                openSingleQuote("HBOT", "新华大宗");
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
        // Pairs with MobclickAgent.onResume below so Umeng can measure time on this screen.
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
