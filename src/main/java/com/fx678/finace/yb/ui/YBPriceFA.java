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
import com.fx678.huanrong.finace.R;

/**
 * 品种详情: the quote picked in a price list, from the 17 String extras of openPriceActivity.
 */
public class YBPriceFA extends AppCompatActivity {

    SharedPreferences prefs;
    TextView lastPriceView;
    PriceData currentPrice;
    TabHost tabHost;
    View currentView;
    View previousView;
    final Handler handler = new PriceFaHandler(this);

    private TextView nameView, updownView, updownrateView, openView, highView, lowView, closeView, timeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yb_pricefa);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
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
        nameView.setText(currentPrice.getPrice_name());
        handler.sendEmptyMessage(912);
        // TODO: chart tabs, live quote feed and adding to the custom list (price detail issue)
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
    }

    /** Called when a drag on the chart ends. */
    void onDragEnd() {
    }

    Animation inAnimation() {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
    }

    Animation outAnimation() {
        return AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
