/*
 * Hosts the app's five-tab main screen and a full-screen side drawer that shows a launch ad.
 * onCreate builds the tabs, starts background tasks and services, and sizes the drawer. It then
 * picks the ad slot with buildAdKey and loads that slot's stored fields with loadAdPrefs. Those
 * fields feed showLaunchAd, onClick and the handler messages that onResume posts and onPause
 * removes. tabHost and the drawer views are static, so the public static tab methods need no
 * instance but work only after onCreate has set them.
 */
package com.fx678.finace.activitys;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.fx678.finace.data.Const;
import com.fx678.finace.m1005.model.M1005LiveS;
import com.fx678.finace.m1010.ui.M1010_NewsA;
import com.fx678.finace.account.ui.MXXXXListA;
import com.fx678.finace.services.AlertPriceS;
import com.fx678.finace.trading.task.TradingTask;
import com.fx678.finace.utils.ActivityHelper;
import com.fx678.finace.utils.StartupTask;
import com.fx678.finace.utils.SystemInfo;
import com.fx678.finace.yb.ui.YBPriceListA;
import com.fx678.huanrong.finace.R;
import com.google.analytics.tracking.android.EasyTracker;

import java.io.File;

@SuppressWarnings("deprecation")
public class MainA extends TabActivity {

	public static String adKeyCurrent;
	SharedPreferences defaultPrefs;
	
	private TypedArray tabImages;
	private String[] tabNames;
	private String[] tabSpecs;
	/**
	 * This order fixes the tab indices: 0 Tab_HomeA_H, 1 YBPriceListA, 2 M1010_NewsA, 3
	 * ZhiBoFragment, 4 MXXXXListA; the show*Tab methods rely on it.
	 */
	private Class[] tabActivities = { Tab_HomeA_H.class, YBPriceListA.class, M1010_NewsA.class, ZhiBoFragment.class,
			MXXXXListA.class };
	private LayoutInflater inflater;

	WindowManager.LayoutParams windowParams;

	static TabHost tabHost;

	ImageView adImageView;

	private com.fx678.finace.utils.AdLauncher adLoader;
	Bitmap splashBitmap;
	Bitmap adBitmap;
	SharedPreferences adPrefs;

	private String adTitle, adUrl;
	String adImageUrl, adKey, albumFileName;
	String currentAdVersion;
	private String storedAdVersion;
	public static DrawerLayout drawerLayout;
	public static RelativeLayout leftDrawerLayout;
	View leftView,rightView;
	/**
	 * Holds the uptime of the last back press that did not exit; 0 means there has been none yet.
	 */
	private long lastBackPressTime;
	public static boolean adShown = false;

	Handler handler = new MainHandler(this);

	/**
	 * id indexes both the image array and the name array, so both resources need an entry at every
	 * tab index.
	 */
	private View createTabIndicator(int id) {
		View tabIndicator = LayoutInflater.from(this).inflate(
				R.layout.mainactivity_tabindicator, null);
		ImageView iv = (ImageView) tabIndicator.findViewById(R.id.img);
		iv.setImageDrawable(tabImages.getDrawable(id));
		TextView tv = (TextView) tabIndicator.findViewById(R.id.titletab);
		tv.setText(tabNames[id]);
		return tabIndicator;
	}

	private void downloadAdImage(String imagePath) {
		AdImageLoadTask loader = new AdImageLoadTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[]{imagePath, null, null});
		} else {
			loader.execute(new String[]{imagePath, null, null});
		}
	}

	/**
	 * Can be called from anywhere, but tabHost is null until initTabs has run in onCreate.
	 */
	public static void showHomeTab() {
		tabHost.setCurrentTab(0);
	}

	public static void showPriceTab() {
		tabHost.setCurrentTab(1);
	}

	public static void showNewsTab() {
		tabHost.setCurrentTab(2);
	}

	public static void showLiveTab() {
		tabHost.setCurrentTab(3);
	}

	private void initDrawer() {
		adLoader = new com.fx678.finace.utils.AdLauncher();
		adImageView = (ImageView) findViewById(R.id.ad_imageview);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int widthPixels = dm.widthPixels;
		int heightPixels = dm.heightPixels;
		leftDrawerLayout = (RelativeLayout) findViewById(R.id.main_left_drawer_layout);
		leftDrawerLayout.setGravity(Gravity.START);
		ViewGroup.LayoutParams params = leftDrawerLayout.getLayoutParams();
		// The drawer panel is forced to the full screen size in pixels, e.g. 1080 by 1920, so it
		// covers the whole screen when opened.
		params.width = widthPixels;
		params.height = heightPixels;

		leftDrawerLayout.setLayoutParams(params);

		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout_logo);
		drawerLayout.setDrawerListener(new MainDrawerListener(this));
	}

	private void initTabs() {
		tabNames = getResources().getStringArray(R.array.a1001_tabs_name);
		tabSpecs = getResources().getStringArray(R.array.a1001_tabSpec);
		tabImages = getResources().obtainTypedArray(R.array.a1001_tabSpecImgs);
		tabHost = getTabHost();

		YBPriceListA.pendingController = "list";
		// Loops over exactly five tabs, so the three resource arrays and tabActivities must each
		// hold at least five entries; each tab's content is an Intent for its activity.
		for (int i = 0; i < 5; i++) {
			Intent intent = new Intent(this, tabActivities[i]);
			TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabSpecs[i])
					.setIndicator(createTabIndicator(i))
					.setContent(intent);
			tabHost.addTab(tabSpec);
		}
		tabHost.setCurrentTab(0);
		// The listener is attached after the first selection, so that initial switch to tab 0 is
		// not reported to it.
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
	}

	private void startLiveService() {
		Intent service = new Intent(MainA.this, M1005LiveS.class);
		startService(service);
	}

	private void stopLiveService() {
		Intent service = new Intent(MainA.this, M1005LiveS.class);
		stopService(service);
	}

	@SuppressLint("InlinedApi")
	private void loadAdPrefs() {
		adPrefs = this.getSharedPreferences("com.fx678.finance.ad",
				MODE_MULTI_PROCESS);
		String keyStored = adPrefs.getString("key" + adKey, "");
		// Fields are filled only when the stored "key" entry equals the slot name itself;
		// otherwise they keep their earlier values, which are null on first use. For slot
		// ADVERT_LAUNCH_720_1280, for example, the title is read from
		// "titleADVERT_LAUNCH_720_1280".
		if (adKey.equals(keyStored)) {
			adTitle = adPrefs.getString("title" + adKey, "");
			adImageUrl = adPrefs.getString("image_url" + adKey, "");
			adUrl = adPrefs.getString("url" + adKey, "");
			storedAdVersion = adPrefs.getString("key_old_adv" + adKey, "");
			currentAdVersion = adPrefs.getString("v" + adKey, "");
		}
	}

	// Downloads the launch ad when its version changed, otherwise shows the cached one
	final void showLaunchAd() {
		// Versions are read again here rather than taken from loadAdPrefs. With SystemInfo
		// reporting availability, getTimeLength() above 2000 and matching versions, handler
		// messages 291 and 801 are sent; mismatched versions start downloadAdImage instead. If
		// either outer condition fails, Picasso loads adImageUrl directly into the image view with
		// a placeholder.
		storedAdVersion = adPrefs.getString("key_old_adv" + adKey, "");
		currentAdVersion = adPrefs.getString("v" + adKey, "");
		long timeLength = SystemInfo.getTimeLength();
		if (SystemInfo.isAvailable(this) && timeLength > 2 * 1000) {
			if (storedAdVersion.equals(currentAdVersion)) {
				handler.sendEmptyMessage(291);
				handler.sendEmptyMessage(801);
			} else {
				downloadAdImage(adImageUrl);
			}
		} else {
			Picasso
					.with(this)
					.load(adImageUrl)
					.placeholder(R.drawable.newslist_img_default)
					.into(adImageView);
		}
	}

	// Falls back to the 720x1280 launch ad when none is stored for this screen size
	public String buildAdKey() {
		adPrefs = this.getSharedPreferences("com.fx678.finance.ad",
				MODE_MULTI_PROCESS);
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: a 1080 by 1920 screen tries ADVERT_LAUNCH_1080_1920 and keeps it only if
		// "keyADVERT_LAUNCH_1080_1920" holds that same name.
		String key = "ADVERT_LAUNCH_" + dm.widthPixels + "_" + dm.heightPixels;
		String keyStored = adPrefs.getString("key" + key, "");
		if (!key.equals(keyStored)) {
			key = "ADVERT_LAUNCH_720_1280";
		}
		return key;
	}

	/**
	 * Looks for albumFileName in the cache folder under Const.ALBUM_PATH; any exception, including
	 * the NullPointerException a null albumFileName causes in the File constructor, yields false.
	 */
	public boolean hasCachedAdImage() {
		boolean hasCache = false;
		try {
			File albumDir = new File(Const.ALBUM_PATH);
			File cacheDir = new File(albumDir, "cache");
			File f = new File(cacheDir, albumFileName);
			if (f.exists()) {
				hasCache = true;
			}
		} catch (Exception e) {
		}
		return hasCache;
	}

	// A second back press within two seconds exits the app
	@Override
	public void onBackPressed() {
		// A zero lastBackPressTime means the first press can never exit. Example: a press at
		// uptime 10000 then one at 11500 differ by 1500, under 2000, so the app clears the
		// "prefs_read_news" preferences and exits; a second press at 12500 instead restarts the
		// window.
		if (lastBackPressTime != 0
				&& SystemClock.uptimeMillis() - lastBackPressTime < 2000) {
			SharedPreferences shared = getSharedPreferences("prefs_read_news", MODE_MULTI_PROCESS);
			shared.edit().clear().commit();
			finish();
			super.onBackPressed();
		} else {
			// An open drawer is closed without setting the timer, so that press does not count
			// toward exiting.
			if (drawerLayout.isDrawerOpen(leftDrawerLayout)) {
				drawerLayout.closeDrawer(leftDrawerLayout);
				return;
			}
			lastBackPressTime = SystemClock.uptimeMillis();
			Toast
					.makeText(this, getString(R.string.exitapp_tips),
							Toast.LENGTH_SHORT).show();
			return;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ad_imageview:
			drawerLayout.closeDrawer(leftDrawerLayout);
			Intent intent = new Intent(this, WebView_baseA.class);
			intent.putExtra("web_url", adUrl);
			intent.putExtra("web_title", adTitle);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainactivity);
		getWindow().setFormat(PixelFormat.TRANSLUCENT);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		ActivityHelper.init(this);
		inflater = LayoutInflater.from(this);
		defaultPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		windowParams = getWindow().getAttributes();
		initTabs();
		new TradingTask().start(this);
		new StartupTask().run(this, false);
		startService(new Intent(this, AlertPriceS.class));
		stopLiveService();
		startLiveService();
		initDrawer();
		// adKey must be set before loadAdPrefs, which calls adKey.equals, and onResume later
		// relies on both adKey and adPrefs.
		adKey = buildAdKey();
		loadAdPrefs();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes later getIntent() calls return the newest intent, not
		// the one the activity was created with.
		setIntent(intent);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Drops any queued copies so messages posted by onResume or showLaunchAd do not run while
		// paused.
		handler.removeMessages(291);
		handler.removeMessages(801);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reposts both messages on every resume, but only while the slot's "key" entry still holds
		// the slot name.
		if (adKey.equals(adPrefs.getString("key" + adKey, ""))) {
			handler.sendEmptyMessage(291);
			handler.sendEmptyMessage(801);
		}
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
