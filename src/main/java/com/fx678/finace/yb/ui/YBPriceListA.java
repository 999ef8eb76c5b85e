/*
 * Shows market prices under a horizontal row of market radio buttons, swapping a PriceListFragment
 * into the container for the chosen market or for the user's custom watch list. Position 0 is the
 * custom list, and positions 1 to 9 follow markets, buttonIds and keys, which share one order. A
 * button check flows through MarketCheckListener to a TW message, whose handler scrolls the row
 * and calls selectMarket, which also sets the title and the ad button. onCreate selects the first
 * list directly, while onResume and first-launch seeding go through the handler.
 */
package com.fx678.finace.yb.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fx678.finace.callbacks.LoadDataListener;
import com.fx678.finace.utils.AdLauncher;
import com.fx678.finace.util.DisplayUtil;
import com.fx678.finace.yb.bean.PriceListItem;
import com.fx678.finace.yb.db.CustomCodeStore;
import com.fx678.finace.yb.pricelist.ItemSelectedListener;
import com.fx678.finace.yb.pricelist.PriceListFragment;
import com.fx678.huanrong.finace.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the fragment's loading and item-selection callback: it shows or hides the progress bar
 * and opens the price detail screen.
 */
public class YBPriceListA extends AppCompatActivity implements LoadDataListener, ItemSelectedListener {
    /**
     * Static, so a value set elsewhere carries into the next instance; onCreate and the ZIXUANGX
     * message read it, and the latter resets it to an empty string.
     */
    public static String pendingController; // "custom" 自选版

    /**
     * Position of the checked market, -1 until onCreate picks one; saved across recreation as
     * current_position.
     */
    int currentPosition = -1;
    /**
     * Radio button ids by position; index i here matches markets.get(i), so buttonIds[i] and
     * selectMarket(i) name the same market.
     */
    int buttonIds[]={R.id.text0,R.id.text1,R.id.text2,R.id.text3,R.id.text4,R.id.text5,R.id.text6,R.id.text7,R.id.text8,R.id.text9};

    DrawerLayout drawerLayout;//抽屉布局
    ScrollView drawerContent;
    /**跳过抽屉打开*/ boolean skipDrawerOpen;
    /** 抽屉未打开 */ boolean drawerPending=true;

    /**
     *  市场名
     */
    private String[] marketNames = new String[]{"南京综合指数", "中南综合指数", "金马甲综合指数", "南方综合指数", "江苏综合指数", "福丽特综合指数", "华夏综合指数"};
    /**
     * marketNames, marketCodes and marketKeys are read at the same index to build one seeded
     * watch-list entry, so all three must keep equal length and order.
     */
    private String[] marketCodes = new String[]{"NJS100001", "ZNY100001", "JIN000100", "CNS000001", "JSC100001", "WJY100001", "HUA000001"};
    private String[] marketKeys = new String[]{"NJSCAE", "ZNYPJY", "JINMAJIA", "CNSCEE", "JSCAEE", "WJYBK", "HUAXIACAE"};

    /**
     * 第一次启动时初始化自选表
     */
    final void seedDefaultStocks(){
        // Inserts the seven default index entries only when the store holds no rows; db serves
        // only the count, while each insert opens and closes its own store through priceListDb.
        CustomCodeStore db =new CustomCodeStore(this);
        if(db.count()<1){  //第一次启动，用户未自定义
            // The bound 7 equals the length of the three seed arrays.
            for(int i=0 ;i<7 ; i++ ){
                priceListDb = new CustomCodeStore(this);
                PriceListItem item = new PriceListItem();
                item.setName(marketNames[i]);
                item.setCode(marketCodes[i]);
                item.setKey(marketKeys[i]);
                priceListDb.insert(item);
                priceListDb.close(); //关闭
            }
        }
        db.close();
    }

    /**
     * Reads the first-launch flag from the multi-process preferences file; false until
     * markFirstLaunchDone has run.
     */
    final boolean isFirstLaunchDone(){
        SharedPreferences pref = getSharedPreferences("ybpricelisttime", Context.MODE_MULTI_PROCESS);
        return pref.getBoolean("fristopenv205", false);
    }

    final void markFirstLaunchDone(){
        SharedPreferences pref = getSharedPreferences("ybpricelisttime", Context.MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("fristopenv205", true);
        // commit() writes synchronously, so a later check in the same session sees true.
        editor.commit();
    }

    /**
     * Created on the main thread that builds the activity, so posted messages run after the
     * current lifecycle callback returns.
     */
    Handler handler = new PriceListHandler(this);

    /** 当前 市场 */
    private String marketCode = "";

    CustomCodeStore priceListDb;
    /**
     * adLauncher, adUrl and adTitle are read by the ad click listeners at click time, so they hold
     * whatever the last list switch set.
     */
    AdLauncher adLauncher;
    String adUrl;
    String adTitle;
    private TextView titleView;
    private Button adButton;
    private SharedPreferences adPrefs;
    private List<Map<String, String>> markets; // 首个为自选：CUSTOM
    private ArrayList<String> keys; //key 标识
    RadioGroup marketGroup;
    HorizontalScrollView marketScroll;
    String selectedKey; // 自选代码
    /**
     * Display width in pixels, read once in onCreate and used by computeScrollX.
     */
    private float screenWidth;
    private ProgressBar progressBar;

    void selectMarket(int i) {
        // Index 0 or any entry keyed CUSTOM shows the custom list built from the codes in the
        // store; i must be a valid markets index or get() throws.
        if (i == 0 || "CUSTOM".equals( markets.get(i).get("_key") ) ) {//自选设置
            priceListDb = new CustomCodeStore(this);
            selectedKey = priceListDb.getCodes();
            priceListDb.close();
            showCustomFragment(selectedKey, 0);
        } else {
            showMarketFragment(markets.get(i).get("_key"));
        }
        // The title comes from the _name of the same entry, e.g. 南京 for position 1.
        titleView.setText(markets.get(i).get("_name"));
    }

    private void showMarketFragment(String key) {

        // The event name carries the market key, e.g. M_WEN_NJSCAE.
        MobclickAgent.onEvent(this, "M_WEN_" + key);

        PriceListFragment f = new PriceListFragment();
        Bundle args = new Bundle();
        // Both selected and ex carry the market key here; controller is list, against custom in
        // showCustomFragment.
        args.putString("selected", key);
        args.putString("ex", key);
        args.putString("controller", "list");
        f.setArguments(args);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // replace swaps out whatever list fragment is in the container, so one list shows at a
        // time; commit applies it asynchronously.
        ft.replace(R.id.fragment_container, f);
        ft.commit();

        // The ad button starts hidden on each switch and is shown only when a stored ad matches
        // this market.
        adButton.setVisibility(View.GONE);
        adTitle = "";
        // An ad applies when preference keyADVERT_WEN_<key> holds ADVERT_WEN_<key>; for NJSCAE,
        // keyADVERT_WEN_NJSCAE must equal ADVERT_WEN_NJSCAE, and then urlADVERT_WEN_NJSCAE and
        // titleADVERT_WEN_NJSCAE are read, with 广告位 as the default title.
        if (("ADVERT_WEN_" + key).equals(adPrefs.getString("key"+"ADVERT_WEN_"+key, ""))) {
            adUrl = adPrefs.getString("url"+"ADVERT_WEN_"+key, "");
            adTitle = adPrefs.getString("title"+"ADVERT_WEN_"+key, "广告位");
            adButton.setText(adTitle);
            adButton.setVisibility(View.VISIBLE);
        }
        // Attached whether or not the button is shown; the listener reads adUrl and adTitle only
        // when clicked.
        adButton.setOnClickListener(new AdClickListener(this, key));
    }

    private void showCustomFragment(String selected, int ex) {
        MobclickAgent.onEvent(this, "M_WEN_CUSTOM");
        PriceListFragment f = new PriceListFragment();
        Bundle args = new Bundle();
        args.putString("selected", selected);
        // Here ex is the int 0, not a string as in showMarketFragment.
        args.putInt("ex", ex);
        args.putString("controller", "custom");
        f.setArguments(args);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.replace(R.id.fragment_container, f);
        ft.commit();
        adButton.setVisibility(View.GONE);
        adTitle = "";
        // The custom ad uses fixed preference keys; a missing title yields an empty string, which
        // keeps the button hidden.
        adUrl = adPrefs.getString("urlADVERT_WEN_CUSTOM", "");
        adTitle = adPrefs.getString("titleADVERT_WEN_CUSTOM", "");
        adButton.setText(adTitle);
        if (!"".equals(adTitle)) {
            adButton.setVisibility(View.VISIBLE);
            adButton.setOnClickListener(new CustomAdClickListener(this));
        }
    }

    /**
     * Returns the x offset that puts the middle of the position-th 120dp slot, counting from 1, at
     * screen centre: position*w - w/2 - screenWidth/2, clamped to at least 0. With w = 300px and a
     * 1080px screen, position 5 gives 1500 - 150 - 540 = 810, while position 1 gives a negative
     * value and so 0.
     */
    final int computeScrollX(int position){
        float width = DisplayUtil.dpToPx(this, 120.0f);
        float scrollX=(position)*width -width/2 -screenWidth/2;
        if(scrollX>0){
            return (int) scrollX;
        }
        return 0;
    }

    /**
     * Copies every quote field into a string extra of the same name and starts YBPriceFA with
     * them.
     */
    @Override
    public void openPriceActivity(String code, String name, String selected, String ex, String decimal, String last, String open, String high,
                                String low, String lastclose, String updown, String updownrate, String time, String p_start, String p_middle, String p_end, String p_draw) {
        Intent intent = new Intent(this, YBPriceFA.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("selected", selected);
        intent.putExtra("ex", ex);
        intent.putExtra("decimal", decimal);
        intent.putExtra("last", last);
        intent.putExtra("open", open);
        intent.putExtra("high", high);
        intent.putExtra("low", low);
        intent.putExtra("lastclose", lastclose);
        intent.putExtra("updown", updown);
        intent.putExtra("updownrate", updownrate);
        intent.putExtra("time", time);
        intent.putExtra("p_start", p_start);
        intent.putExtra("p_middle", p_middle);
        intent.putExtra("p_end", p_end);
        intent.putExtra("p_draw", p_draw);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Maps drawer items 01 to 09 to button indexes 0 to 8 and checks that button, which runs
     * MarketCheckListener as a tap on the row would; item 01 thus selects the custom list. Only
     * these nine ids give a valid index into buttonIds.
     */
    public void onClick(View v) {
        int index= -1;
        switch(v.getId()){
            case R.id.marketlist_draw_01:
              index=0;
              break;
            case R.id.marketlist_draw_02:
              index=1;
              break;
            case R.id.marketlist_draw_03:
              index=2;
              break;
            case R.id.marketlist_draw_04:
              index=3;
              break;
            case R.id.marketlist_draw_05:
              index=4;
              break;
            case R.id.marketlist_draw_06:
              index=5;
              break;
            case R.id.marketlist_draw_07:
              index=6;
              break;
            case R.id.marketlist_draw_08:
              index=7;
              break;
            case R.id.marketlist_draw_09:
              index=8;
              break;
        }
        marketGroup.check(buttonIds[index]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_pricelist);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        Toolbar mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Set before any drawer message, so the first DRAWER_VISIBLE message only clears it.
        skipDrawerOpen=true;
        if (getIntent().getExtras() != null) {
            // marketcode holds a market key, looked up in keys below.
            marketCode = getIntent().getExtras().getString("marketcode");
        }

        adLauncher = new AdLauncher();
        progressBar = (ProgressBar) findViewById(R.id.pb);

        // The radio listener is registered before markets exist; it only posts messages, which run
        // after onCreate returns, when markets, keys and the views are ready.
        initScreenWidth();
        initMarketGroup();

        // initMarkets must precede buildMarketKeys, and initViews must run before any selectMarket
        // call, which uses the title view, ad button and ad preferences.
        initMarkets();   //初始化列表 markets
        buildMarketKeys();
        initViews();

        if(savedInstanceState==null){//无状态记录
            if(marketCode!=null && !"".equals(marketCode)){ //程序入口
                // keys.indexOf turns the key into a position, e.g. ZNYPJY gives 2; the key must be
                // in keys for that position to be valid.
                selectMarket(keys.indexOf(marketCode));

                // Setting currentPosition before check() makes the check listener see no change,
                // so the list is not replaced a second time.
                currentPosition=keys.indexOf(marketCode);
                marketGroup.check(buttonIds[keys.indexOf(marketCode)]);
            }else{//需要在自选 或 非自选
                if("custom".equals(pendingController)){
                  selectMarket(0);

                  currentPosition=0;
                  marketGroup.check(buttonIds[currentPosition]);
                }else {  //非自选版
                  // Without a pending custom request, position 1, the first market, is shown.
                  selectMarket(1);

                  currentPosition=1;
                  marketGroup.check(buttonIds[currentPosition]);
                }
            }
        }else{//有状态记录
            if("custom".equals(pendingController)){
                selectMarket(0);
                currentPosition=0;
                marketGroup.check(buttonIds[currentPosition]);
            }else{
                // Position saved by onSaveInstanceState; a pending custom request takes priority
                // over it.
                int i=savedInstanceState.getInt("current_position");  //软件中恢复
                selectMarket(i);

                currentPosition=i;
                marketGroup.check(buttonIds[currentPosition]);
            }
        }
        // First-launch seeding runs from the handler after onCreate returns.
        handler.sendEmptyMessage(PriceListHandler.KAIPING);
    }

    /**
     * keys.get(i) is the _key of markets.get(i), so indexOf maps a market key to its position.
     */
    private  void buildMarketKeys(){
        keys = new ArrayList<String>();
        for (int i = 0; i < markets.size(); i++) {
          keys.add(markets.get(i).get("_key"));
        }
    }

    private void initMarketGroup(){
        marketScroll=(HorizontalScrollView) findViewById(R.id.marklist_hsv);
        marketGroup = (RadioGroup) findViewById(R.id.marklist_rg);
        marketGroup.setOnCheckedChangeListener(new MarketCheckListener(this));
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.title);
        adButton = (Button) findViewById(R.id.btn_ad);
        adPrefs = getSharedPreferences("com.fx678.finance.ad",  Context.MODE_MULTI_PROCESS);

    }

    /**
     * Ten entries in button order: position 0 is the custom list and 1 to 9 are markets.
     * seedDefaultStocks seeds the keys of positions 1 to 7, not HBCPRE or LNDDWJS.
     */
    private void initMarkets() {
        markets = new ArrayList<Map<String, String>>();

         HashMap<String, String> defaultItem0 = new HashMap<String, String>();
         defaultItem0.put("_key", "CUSTOM");
         defaultItem0.put("_name", "自选");
         markets.add(defaultItem0);
         HashMap<String, String> defaultItem1 = new HashMap<String, String>();
         defaultItem1.put("_key", "NJSCAE");
         defaultItem1.put("_name", "南京");
         markets.add(defaultItem1);
         HashMap<String, String> defaultItem2 = new HashMap<String, String>();
         defaultItem2.put("_key", "ZNYPJY");
         defaultItem2.put("_name", "中南");
         markets.add(defaultItem2);
         HashMap<String, String> defaultItem3 = new HashMap<String, String>();
         defaultItem3.put("_key", "JINMAJIA");
         defaultItem3.put("_name", "金马甲");
         markets.add(defaultItem3);
         HashMap<String, String> defaultItem4 = new HashMap<String, String>();
         defaultItem4.put("_key", "CNSCEE");
         defaultItem4.put("_name", "南方");
         markets.add(defaultItem4);
         HashMap<String, String> defaultItem5 = new HashMap<String, String>();
         defaultItem5.put("_key", "JSCAEE");
         defaultItem5.put("_name", "江苏");
         markets.add(defaultItem5);
         HashMap<String, String> defaultItem6 = new HashMap<String, String>();
         defaultItem6.put("_key", "WJYBK");
         defaultItem6.put("_name", "福丽特");
         markets.add(defaultItem6);
         HashMap<String, String> defaultItem7 = new HashMap<String, String>();
         defaultItem7.put("_key", "HUAXIACAE");
         defaultItem7.put("_name", "华夏");
         markets.add(defaultItem7);
         HashMap<String, String> defaultItem8 = new HashMap<String, String>();
         defaultItem8.put("_key", "HBCPRE");
         defaultItem8.put("_name", "华中");
         markets.add(defaultItem8);
         HashMap<String, String> defaultItem9 = new HashMap<String, String>();
         defaultItem9.put("_key", "LNDDWJS");
         defaultItem9.put("_name", "辽宁当代");
         markets.add(defaultItem9);

    }

    private void initScreenWidth(){
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
    }

    /**
     *     onOptionsItemSelected(MenuItem) 在标准菜单项（返回）被选择时调用
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this activity; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume for the analytics session.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Each resume checks for a pending custom request, so one set since the last resume
        // switches the list to position 0.
        handler.sendEmptyMessage(PriceListHandler.ZIXUANGX);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Read back in onCreate when the activity is recreated.
        outState.putInt("current_position",currentPosition);
        super.onSaveInstanceState(outState);
    }

    //@Google Analytics
    @Override
    protected void onStart() {
        super.onStart();
        // Started here and stopped in onStop, so tracking spans the visible period.
        EasyTracker.getInstance().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EasyTracker.getInstance().activityStop(this);
    }

}
