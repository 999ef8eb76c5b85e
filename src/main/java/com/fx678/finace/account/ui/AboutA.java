package com.fx678.finace.account.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fx678.finace.util.AppDataHolder;
import com.fx678.finace.util.NetworkUtil;
import com.fx678.finace.util.UpdateChecker;
import com.fx678.huanrong.finace.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

import java.util.Random;

/**
 * 关于我们
 */
public class AboutA extends ActionBarActivity {
	/**
	 * Dispatches on the clicked view's id; any id not listed falls to default and does nothing.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.about_05:
			// The update checker is created only when a network is available; otherwise just a
			// message is shown.
			boolean flag = NetworkUtil.isNetworkAvailable(this);
			if (flag) {
				UpdateChecker updateChecker = new UpdateChecker();
				updateChecker.checkUpdate(this, true);
			} else {
				NetworkUtil.showMessage(this, "无法更新,请检查网络连接");
			}
			break;
		// 隐藏彩蛋
		case R.id.app_version:
			randomizeVersionColor();
			break;
		case R.id.secret:
			showBuildInfo();
			break;
		case R.id.directions2:
			openUrl("http://www.company.example");
			break;
		case R.id.directions3:
			openUrl("http://www.news.example");
			break;
		case R.id.about_callPhone:
			// The dialog only asks. The call is left to CallPhoneListener on the positive button,
			// and the null listener on the negative button just dismisses.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("是否要拨打 " + phoneNumber + " ？");
			builder.setPositiveButton("确定", new CallPhoneListener(this));
			builder.setNegativeButton("取消", null);
			builder.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Shown in the confirmation dialog's message.
	 */
	String phoneNumber = "400-0000-000";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainview2_hl);
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		// random must be created, and initViews must have set appVersionView, before
		// randomizeVersionColor runs, or it throws NullPointerException.
		random = new Random();
		initViews();
		randomizeVersionColor();
	}

	private Random random;
	/**
	 * Counts taps on the secret view since the last reveal. As an instance field it restarts at
	 * zero whenever the activity is recreated.
	 */
	private int clickCount;

	private void initViews() {
		copyrightView = (TextView) findViewById(R.id.directions1);
		huanrongWebsiteView = (TextView) findViewById(R.id.directions2);
		jincaishenWebsiteView = (TextView) findViewById(R.id.directions3);
		appVersionView = (TextView) findViewById(R.id.app_version);
		copyrightView.setText("示例公司  版权所有");
		huanrongWebsiteView.setText("示例公司 www.company.example");
		jincaishenWebsiteView.setText("示例资讯 www.news.example");
		appVersionView.setText("当前版本：V4.0.2");
	}

	private void openUrl(String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	private void randomizeVersionColor() {
		// nextInt(255) returns 0 to 254, so each of red, green and blue falls in that range with
		// full alpha; for example 12, 200, 7 gives an opaque green.
		appVersionView.setTextColor(Color.argb(255, random.nextInt(255), random.nextInt(255), random.nextInt(255)));
	}

	// 连续点击十次后显示构建信息
	private void showBuildInfo() {
		// Taps 1 to 9 only count. The tenth shows the toast and resets the count to zero, so
		// another ten taps are needed for the next toast.
		clickCount++;
		if (clickCount == 10) {
			clickCount = 0;
			AppDataHolder appDataHolder = new AppDataHolder();
			// The Umeng key is read by meta-data name, while the version code, package name and
			// version name come from an AppDataHolder instance.
			String umengAppKey = AppDataHolder.getMetaData(getApplicationContext(), "UMENG_APPKEY");
			int versionCode = appDataHolder.getVersionCode();
			String packageName = appDataHolder.getPackageName();
			String versionName = appDataHolder.getVersionName();
			Toast.makeText(
					getApplicationContext(),
					"包名：" + packageName
							+ "\n行情服务器：http://market.example/"
							+ "\n推送服务器：marketudp.example"
							+ "\n行情token：YOUR_MARKET_TOKEN"
							+ "\n友盟：" + umengAppKey
							+ "\n版本名称：" + versionName
							+ "\n版本代码：" + versionCode
							+ "\n升级地址：http://m.example/Upgrade.aspx?ver=APP_ANDROID_V4.0.2",
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Analytics tracking is paired: started here and stopped in onStop.
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
		case android.R.id.home:
			// Up navigation closes this screen, but super is still called and its result returned.
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.m2005_main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning false keeps the options menu from being shown, even though onCreateOptionsMenu
		// inflates one.
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Umeng session tracking is paired: paused here and resumed in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	private TextView copyrightView;
	private TextView huanrongWebsiteView;
	private TextView jincaishenWebsiteView;
	private TextView appVersionView;
}
