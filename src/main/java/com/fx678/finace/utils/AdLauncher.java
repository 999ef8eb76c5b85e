/*
 * Opens a given URL in the app's web screen, handing the page address and its title over as the
 * extras web_url and web_title.
 */
package com.fx678.finace.utils;

import android.app.Activity;
import android.content.Intent;

import com.fx678.finace.activitys.WebView_baseA;

/**
 * 打开广告或网页: the page is shown in WebView_baseA.
 */
public class AdLauncher {

	public void launch(Activity activity, String url, String title) {
		Intent intent = new Intent(activity, WebView_baseA.class);
		intent.putExtra("web_url", url);
		intent.putExtra("web_title", title);
		activity.startActivity(intent);
	}
}
