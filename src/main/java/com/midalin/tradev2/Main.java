package com.midalin.tradev2;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.midalin.common.config.ChartDefaults;
import com.midalin.tradev2.control.LoginManager;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.control.chart.ChartPanel;
import com.midalin.tradev2.control.chart.ChartScreen;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.refresh.RefreshManager;
import com.midalin.tradev2.util.DialogHolder;
import com.midalin.tradev2.util.XmlReader;

import java.util.HashMap;

/**
 * The trade screen. It sends the trade login as it opens; every trade page is a view that the
 * page singletons build and that shows in its content area, picked from the menu bar.
 */
public class Main extends Activity {

	/** Reply tag of the trade login. */
	public static final int LOGIN = 2;
	private static Main instance;
	public boolean loggedIn;
	public boolean isSensor;
	public boolean isPort = true;
	private FrameLayout content;
	private int currentPage;
	/** The chart's view while it is built, to rebuild on a turn. */
	private View chartView;

	public static Main getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		isPort = getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
		setContentView(R.layout.midalin_v2_main);
		content = (FrameLayout) findViewById(R.id.midalin_v2_content);
		MenuClickListener menu = new MenuClickListener(this);
		findViewById(R.id.menu_trade).setOnClickListener(menu);
		findViewById(R.id.menu_query).setOnClickListener(menu);
		findViewById(R.id.menu_report).setOnClickListener(menu);
		findViewById(R.id.menu_notice).setOnClickListener(menu);
		findViewById(R.id.menu_state).setOnClickListener(menu);
		findViewById(R.id.menu_logout).setOnClickListener(menu);
		login();
	}

	/** The trade login with the session's token; LoginManager.handleLogin takes the reply. */
	public void login() {
		HashMap params = new HashMap();
		params.put("TOKEN", AppSession.getToken());
		DialogHolder.sendRequest(this, XmlReader.getInstance().buildRequest(params, "logon"), LOGIN);
	}

	/** After the trade login: the trade home page (it fills once the commodities are in). */
	public void show() {
		PageNavigator.getInstance().showPage(PageNavigator.HOME, true);
	}

	/**
	 * The chart page, of the commodity ChartSettings.currentIndex: the portrait screen, and over it
	 * in landscape the landscape panel; the screen turns with the device while it shows.
	 */
	public View createChart() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		ChartDefaults.screenSize = Math.max(metrics.widthPixels, metrics.heightPixels);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		chartView = ChartScreen.getInstance().createView();
		if (!isPort) {
			chartView = ChartPanel.getInstance().createView();
		}
		return chartView;
	}

	/** A turn rebuilds the chart, if it shows, for the new orientation. */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		isPort = config.orientation != Configuration.ORIENTATION_LANDSCAPE;
		if (isSensor && chartView != null && getCurrentView() == chartView) {
			chartView = isPort ? ChartScreen.getInstance().createView() : ChartPanel.getInstance().createView();
			setView(chartView, PageNavigator.CHART);
		}
	}

	public void setView(View view, int page) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		content.removeAllViews();
		content.addView(view);
		currentPage = page;
	}

	public void setHomeView() {
		PageNavigator.getInstance().showPage(PageNavigator.HOME, false);
	}

	public View getCurrentView() {
		return content.getChildCount() == 0 ? null : content.getChildAt(0);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void closeInput() {
		View focus = getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public LayoutInflater getInflater() {
		return LayoutInflater.from(this);
	}

	public String getAccountState() {
		return DictionaryManager.getInstance().accountState;
	}

	@Override
	public void onBackPressed() {
		if (PageNavigator.getInstance().getPage() != PageNavigator.HOME) {
			PageNavigator.getInstance().showPage(PageNavigator.HOME, false);
		} else if (loggedIn) {
			LoginManager.getInstance().logout();
		} else {
			finish();
		}
	}

	/** Tells why the session ended when the server ended it: taken over elsewhere, or a new trading day. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		RefreshManager.getInstance().stop();
		SharedPreferences net = getSharedPreferences("net", Context.MODE_PRIVATE);
		if (AppSession.isKickedOut()) {
			AppSession.setKickedOut(false);
			Toast.makeText(this, "您的账号已在别处登录", Toast.LENGTH_LONG).show();
		} else if (net.getBoolean("newday", false)) {
			net.edit().putBoolean("newday", false).commit();
			Toast.makeText(this, "新的交易日已开始，请重新登录", Toast.LENGTH_LONG).show();
		}
		if (instance == this) {
			instance = null;
		}
	}
}
