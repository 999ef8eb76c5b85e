/*
 * Pages through saved items with a ViewPager and shows an optional ad block below them. onCreate
 * reads the "link" list and the starting "position" from the intent and builds the pager. It then
 * checks the shared ad preferences for the fixed slot ADVERT_NEWS_DETAIL_99. Only when that slot
 * is stored does the block become visible, load its image URL into a WebView and make the button
 * clickable. onClick then records an analytics event and hands the ad's URL and title to
 * AdLauncher.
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
import android.widget.TextView;

import com.fx678.finace.utils.ActivityHelper;
import com.fx678.finace.utils.AdLauncher;
import com.fx678.huanrong.finace.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class KeepDetailViewFA extends AppCompatActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private TextView titleView;

	private Button adButton;
	private SharedPreferences prefs;
	private RelativeLayout adLayout;

	private String adUrl;

	private String adImageUrl;

	private WebView adWebView;
	String position;
	ArrayList<String> links;
	private String adId;

	private String adTitle;

	private void setupPager() {
		viewPager = (ViewPager) this.findViewById(R.id.keepvPager);
		KeepPagerAdapter adapter = new KeepPagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		// position must be a decimal string: "2" opens the third page, and a missing or
		// non-numeric extra makes parseInt throw.
		viewPager.setCurrentItem(Integer.parseInt(position));
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.openAD:
			MobclickAgent.onEvent(this, "ADVERT_NEWS_DETAIL_" + adId);
			// Only an exactly empty stored title is changed to one space; when no title key exists
			// at all, the default title read in onCreate is used instead.
			if("".equals(adTitle)){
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
		titleView = (TextView) findViewById(R.id.titlebar_title);
		titleView.setText("我的收藏");
		links = getIntent().getStringArrayListExtra("link");
		position = getIntent().getStringExtra("position");
		setupPager();
		// This screen always uses ad slot 99, so every preference key below ends in
		// ADVERT_NEWS_DETAIL_99.
		adId = "99";
		adButton = (Button) findViewById(R.id.openAD);
		adLayout = (RelativeLayout) findViewById(R.id.ad_layout);
		adWebView = (WebView) findViewById(R.id.ad_wv);
		prefs = this.getSharedPreferences("com.fx678.finance.ad",
				MODE_MULTI_PROCESS);
		// The block is hidden and the title emptied up front, so it stays hidden and onClick is
		// never wired unless the stored-key check below passes.
		adLayout.setVisibility(View.GONE);
		adTitle = "";
		// The ad block is shown only when an ad is stored for this slot
		if (("ADVERT_NEWS_DETAIL_" + adId).equals(prefs.getString("key"
				+ "ADVERT_NEWS_DETAIL_" + adId, ""))) {
			adLayout.setVisibility(View.VISIBLE);
			// Each field is stored under its own prefix plus the slot name, e.g.
			// "urlADVERT_NEWS_DETAIL_99"; missing URL keys give empty strings.
			adUrl = prefs.getString("url" + "ADVERT_NEWS_DETAIL_" + adId, "");
			adImageUrl = prefs.getString("image_url" + "ADVERT_NEWS_DETAIL_"
					+ adId, "");
			adTitle = prefs.getString("title" + "ADVERT_NEWS_DETAIL_"
					+ adId, "广告位");
			adButton.setOnClickListener(this);
			// A failure while configuring or loading the WebView is only printed, and the block
			// stays visible.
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
