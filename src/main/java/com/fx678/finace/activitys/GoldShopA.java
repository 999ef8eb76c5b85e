/*
 * Shows a price list for one selection passed in through the launching intent. onCreate sets up
 * the toolbar, then initData reads the selected id and name and finds the list view, initTitle
 * shows the name, and initProgressBar finds the spinner. loadPrices then starts a GoldShopLoadTask
 * that is given this activity. The remaining overrides report pause, resume, start and stop to two
 * analytics agents.
 */
package com.fx678.finace.activitys;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.finace.data.GPrice;
import com.fx678.finace.util.QuoteSource;
import com.fx678.huanrong.finace.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class GoldShopA extends ActionBarActivity {

	LayoutInflater inflater;

	String selectedId;
	String selectedName;

	ListView listView;
	ProgressBar progressBar;
	private TextView titleView;
	
	QuoteSource dataStore;
	List<GPrice> prices;


	/**
	 * The intent must carry extras, because getExtras() is dereferenced directly; a missing
	 * "selectedid" or "selectedname" key only leaves that field null.
	 */
	private void initData() {
		Bundle b = this.getIntent().getExtras();
		selectedId = b.getString("selectedid");
		selectedName = b.getString("selectedname");
		listView = (ListView) findViewById(R.id.listview);
		inflater = getLayoutInflater();
		dataStore = new QuoteSource();
	}

	private void loadPrices(String selectedPm) {
		GoldShopLoadTask loader = new GoldShopLoadTask(this);
		// From API 11 on, plain execute() runs tasks one at a time, so the thread pool lets this
		// load run alongside other tasks.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// The task gets a three-element array: the selection key first, then two nulls.
			loader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
					new String[]{selectedPm, null, null});
		} else {
			loader.execute(new String[]{selectedPm, null, null});
		}
	}

	private void initTitle() {
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(selectedName);
	}
	
	private void initProgressBar() {
		progressBar = (ProgressBar) findViewById(R.id.pb);
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting a window feature has to happen before content is set, so this comes before
		// the super call and setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goldshop_a);
		Toolbar toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// initData must run before initTitle, which reads selectedName; all views and the
		// QuoteSource exist before the task starts, and the empty string passed here becomes the
		// task's first parameter.
		initData();
		initTitle();
		initProgressBar();
		loadPrices("");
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
