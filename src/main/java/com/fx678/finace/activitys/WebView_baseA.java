/*
 * Reads web_title and web_url from the starting intent. The title is put on the toolbar before it
 * becomes the action bar, so the bar shows it.
 */
package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fx678.huanrong.finace.R;

/**
 * 内置浏览器: shows web_url under the title web_title.
 */
public class WebView_baseA extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_base);
		Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
		toolbar.setTitle(getIntent().getStringExtra("web_title"));
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this view instead of handing them to an
		// outside browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("web_url");
		// Without web_url the page stays blank instead of loading null.
		if (url != null) {
			webView.loadUrl(url);
		}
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
