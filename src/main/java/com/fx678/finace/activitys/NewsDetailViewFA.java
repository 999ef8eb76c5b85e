/*
 * Pages through news articles with a ViewPager and shows an ad block chosen by the feed the
 * articles came from. onCreate reads the "link" list, the starting "position" and the feed URL
 * from the intent, then maps the feed to an ad slot number and builds the pager. If that slot has
 * a stored ad, it is shown in a WebView with a clickable button. onClick records an analytics
 * event for the slot and passes the stored URL and title to AdLauncher, or finishes for the back
 * view.
 */
package com.fx678.finace.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.fx678.finace.utils.ActivityHelper;
import com.fx678.finace.utils.AdLauncher;
import com.fx678.huanrong.finace.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class NewsDetailViewFA extends AppCompatActivity implements
		View.OnClickListener {

	private ViewPager viewPager;

	private String newsSourceUrl;

	private Button adButton;

	private SharedPreferences prefs;

	private RelativeLayout adLayout;

	private String adId;
	private String adUrl;

	private WebView adWebView;
	private String adImageUrl;

	private String adTitle;

	/**
	 * Starts as "0", but onCreate replaces it with the "position" extra before setupPager parses
	 * it.
	 */
	private String position = "0";
	ArrayList<String> links;

	private void setupPager() {
		viewPager = (ViewPager) this.findViewById(R.id.keepvPager);
		NewsPagerAdapter adapter = new NewsPagerAdapter(this, getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// parseInt needs a decimal string; "0" shows the first article.
		viewPager.setCurrentItem(Integer.parseInt(position));
	}

	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.openAD:
			MobclickAgent.onEvent(this, "ADVERT_NEWS_DETAIL_" + adId);
			// Only an exactly empty title is changed; a stored title made of spaces passes through
			// unchanged.
			if ("".equals(adTitle)) {
				adTitle = " ";
			}
			AdLauncher launcher = new AdLauncher();
			launcher.launch(this, adUrl, adTitle);
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vp_main);
		ActivityHelper.init(this);
		Toolbar toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		links = getIntent().getStringArrayListExtra("link");
		position = getIntent().getStringExtra("position");
		newsSourceUrl = getIntent().getStringExtra("URL_NEWS");
		// Each news feed has its own ad slot; unknown feeds use slot 99
		adId = "";
		// The fifteen known feed URLs map in order to slots "1" to "15"; e.g. the twelfth
		// comparison gives "12" and the key prefix ADVERT_NEWS_DETAIL_12.
		if ("http://tool.example/mob/source/yaowensudi.xml".equals(newsSourceUrl)) {
			adId = "1";
		} else if ("http://tool.example/mob/source/caijingyaowen.xml".equals(newsSourceUrl)) {
			adId = "2";
		} else if ("http://tool.example/mob/source/gushixinwen.xml".equals(newsSourceUrl)) {
			adId = "3";
		} else if ("http://tool.example/mob/source/meititoutiao.xml".equals(newsSourceUrl)) {
			adId = "4";
		} else if ("http://tool.example/mob/source/geguoyanghang.xml".equals(newsSourceUrl)) {
			adId = "5";
		} else if ("http://tool.example/mob/source/jingjizhibiao.xml".equals(newsSourceUrl)) {
			adId = "6";
		} else if ("http://tool.example/mob/source/huishipinglun.xml".equals(newsSourceUrl)) {
			adId = "7";
		} else if ("http://tool.example/mob/source/huangjinpinglun.xml".equals(newsSourceUrl)) {
			adId = "8";
		} else if ("http://tool.example/mob/source/yuanyoupinglun.xml".equals(newsSourceUrl)) {
			adId = "9";
		} else if ("http://tool.example/mob/source/touzilicai.xml".equals(newsSourceUrl)) {
			adId = "10";
		} else if ("http://tool.example/mob/source/shendubaodao.xml".equals(newsSourceUrl)) {
			adId = "11";
		} else if ("http://tool.example/mob/source/jiaoyi.xml".equals(newsSourceUrl)) {
			adId = "12";
		} else if ("http://tool.example/mob/source/yinhang.xml".equals(newsSourceUrl)) {
			adId = "13";
		} else if ("http://tool.example/mob/source/zhuanjia.xml".equals(newsSourceUrl)) {
			adId = "14";
		} else if ("http://tool.example/mob/source/jigou.xml".equals(newsSourceUrl)) {
			adId = "15";
		} else {
			adId = "99";
		}
		setupPager();

		adButton = (Button) findViewById(R.id.openAD);
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		adWebView = (WebView) findViewById(R.id.ad_wv);
		prefs = this.getSharedPreferences("com.fx678.finance.ad",
				MODE_MULTI_PROCESS);
		// The block starts hidden with an empty title, so it stays hidden and the button stays
		// unwired unless the stored key matches.
		adLayout.setVisibility(View.GONE);
		adTitle = "";
		// A slot counts as stored only when "keyADVERT_NEWS_DETAIL_<id>" holds the slot name
		// itself; e.g. "keyADVERT_NEWS_DETAIL_3" must equal "ADVERT_NEWS_DETAIL_3".
		if (("ADVERT_NEWS_DETAIL_" + adId).equals(prefs.getString("key"
				+ "ADVERT_NEWS_DETAIL_" + adId, ""))) {
			adLayout.setVisibility(View.VISIBLE);
			adUrl = prefs.getString("url" + "ADVERT_NEWS_DETAIL_" + adId, "");
			adImageUrl = prefs.getString("image_url" + "ADVERT_NEWS_DETAIL_"
					+ adId, "");
			// A missing title key falls back to a fixed default title, unlike the URLs, which fall
			// back to empty strings.
			adTitle = prefs.getString("title" + "ADVERT_NEWS_DETAIL_" + adId,
					"广告位");
			adButton.setOnClickListener(this);
			// Any exception while setting up or loading the WebView is only printed, leaving the
			// block visible.
			try {
				adWebView.getSettings().setJavaScriptEnabled(true);
				adWebView.getSettings().setSupportZoom(true);
				adWebView.getSettings().setBuiltInZoomControls(true);
				adWebView.loadUrl(adImageUrl);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
