/*
 * Shows one quote and keeps it live: onCreate fills currentPrice from the intent extras and builds
 * the tabs, onResume starts a QuoteTask for the code reporting to handler, and onPause stops it,
 * so the feed runs only while the screen is in front. showPrice fills the text fields from a quote
 * and adds its last price as a chart point. addToCustom writes to CustomCodeStore and reports the
 * outcome to handler as a message.
 */
package com.fx678.finace.yb.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;
import android.widget.TextView;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.quote.QuoteTask;
import com.fx678.finace.yb.bean.PriceListItem;
import com.fx678.finace.yb.db.CustomCodeStore;
import com.fx678.huanrong.finace.R;

/**
 * 品种详情: the quote picked in a price list, from the 17 String extras of openPriceActivity, kept
 * live for its code. Two tabs: 行情 (the quote) and, when p_draw is "1", 分时 (the day's line from
 * the quotes seen here, its time axis p_start, p_middle, p_end). 加自选 adds it to the custom list
 * (at most 10, each once).
 */
public class YBPriceFA extends AppCompatActivity {

    SharedPreferences prefs;
    TextView lastPriceView;
    PriceData currentPrice;
    TabHost tabHost;
    View currentView;
    View previousView;
    final Handler handler = new PriceFaHandler(this);
    TrendView trendView;
    private QuoteTask quoteFeed;
    /**
     * The exchange key the quote was picked under; saved as the custom item's key and checked with
     * the code for duplicates.
     */
    private String selected;

    private TextView nameView, updownView, updownrateView, openView, highView, lowView, closeView, timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_pricefa);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar must run first so that getSupportActionBar returns the toolbar's
        // bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        prefs = getSharedPreferences("yb_price", Context.MODE_PRIVATE);
        nameView = (TextView) findViewById(R.id.title);
        lastPriceView = (TextView) findViewById(R.id.last);
        updownView = (TextView) findViewById(R.id.updown);
        updownrateView = (TextView) findViewById(R.id.updownrate);
        openView = (TextView) findViewById(R.id.open);
        highView = (TextView) findViewById(R.id.high);
        lowView = (TextView) findViewById(R.id.low);
        closeView = (TextView) findViewById(R.id.close);
        timeView = (TextView) findViewById(R.id.quotetime);

        Intent intent = getIntent();
        // Only the fields PriceData holds are copied here; selected and the axis extras go to
        // their own fields below.
        currentPrice = new PriceData();
        currentPrice.setPrice_code(intent.getStringExtra("code"));
        currentPrice.setPrice_name(intent.getStringExtra("name"));
        currentPrice.setPrice_Decimal(intent.getStringExtra("decimal"));
        currentPrice.setPrice_last(intent.getStringExtra("last"));
        currentPrice.setPrice_open(intent.getStringExtra("open"));
        currentPrice.setPrice_high(intent.getStringExtra("high"));
        currentPrice.setPrice_low(intent.getStringExtra("low"));
        currentPrice.setPrice_lastclose(intent.getStringExtra("lastclose"));
        currentPrice.setPrice_updown(intent.getStringExtra("updown"));
        currentPrice.setPrice_updownrate(intent.getStringExtra("updownrate"));
        currentPrice.setPrice_quotetime(intent.getStringExtra("time"));
        selected = intent.getStringExtra("selected");
        nameView.setText(currentPrice.getPrice_name());

        trendView = (TrendView) findViewById(R.id.tab_trend);
        // A finished drag on the chart reaches the same handler as the quote feed.
        trendView.handler = handler;
        trendView.axis = new String[] { intent.getStringExtra("p_start"), intent.getStringExtra("p_middle"), intent.getStringExtra("p_end") };
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        // setup() is needed before addTab when the TabHost is found by id rather than run by a
        // TabActivity.
        tabHost.setup();
        tabHost.setOnTabChangedListener(new TabChangeListener(this));
        tabHost.addTab(tabHost.newTabSpec("quote").setIndicator("行情").setContent(R.id.tab_quote));
        // The 分时 tab exists only when p_draw is exactly "1"; otherwise the chart is hidden yet
        // still gets points from showPrice.
        if ("1".equals(intent.getStringExtra("p_draw"))) {
            tabHost.addTab(tabHost.newTabSpec("trend").setIndicator("分时").setContent(R.id.tab_trend));
        } else {
            trendView.setVisibility(View.GONE);
        }
        findViewById(R.id.addcustom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addToCustom();
            }
        });
        // 912 is sent last, once the views, currentPrice and the tabs are all set.
        handler.sendEmptyMessage(912);
    }

    /** 915 added, 916 already in the list (same market and code), 887 when it holds 10. */
    void addToCustom() {
        // A new store per call, closed in finally so the database is released on every path, even
        // when a query throws.
        CustomCodeStore store = new CustomCodeStore(this);
        try {
            // The duplicate check comes first: with 10 items already including this one, the user
            // gets 916, not 887.
            if (store.contains(selected, currentPrice.getPrice_code())) {
                handler.sendEmptyMessage(916);
            } else if (store.count() >= 10) {
                handler.sendEmptyMessage(887);
            } else {
                PriceListItem item = new PriceListItem();
                item.setName(currentPrice.getPrice_name());
                item.setCode(currentPrice.getPrice_code());
                item.setKey(selected);
                store.insert(item);
                handler.sendEmptyMessage(915);
            }
        } finally {
            store.close();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new QuoteTask for this code on each resume, posting to handler; it pairs with the stop
        // in onPause.
        quoteFeed = new QuoteTask(currentPrice.getPrice_code(), null, null, handler);
        quoteFeed.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // quoteFeed is set by now, since onPause always follows an onResume.
        quoteFeed.stop();
    }

    void showPrice(PriceData data) {
        lastPriceView.setText(data.getPrice_last());
        updownView.setText(data.getPrice_updown());
        updownrateView.setText(data.getPrice_updownrate());
        openView.setText(data.getPrice_open());
        highView.setText(data.getPrice_high());
        lowView.setText(data.getPrice_low());
        closeView.setText(data.getPrice_lastclose());
        timeView.setText(data.getPrice_quotetime());
        // Each quote shown also becomes one chart point; a last price that does not parse adds
        // none.
        trendView.addPrice(data.getPrice_last());
    }

    /** Called when a drag on the chart ends. */
    void onDragEnd() {
    }

    /**
     * loadAnimation builds a new Animation each call, so callers never share one's running state.
     */
    Animation inAnimation() {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
    }

    Animation outAnimation() {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen and returns to the one below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
