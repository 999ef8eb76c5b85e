/*
 * At launch, downloads the advert list into shared preferences on a background thread and, in
 * parallel, runs the update check.
 */
package com.fx678.finace.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fx678.finace.util.JsonHttpClient;
import com.fx678.finace.util.UpdateChecker;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 启动任务: fetches the advert settings into the prefs com.fx678.finance.ad (for each slot K:
 * "key"+K = K, "title"+K, "image_url"+K, "url"+K and "v"+K), then checks for an update.
 */
public class StartupTask {
	static final String ADVERT_URL = "http://www.ads.example/web/M_AdConfig.aspx?kind=app";

	public void run(Context context, boolean manual) {
		// Only the application context reaches the thread, so no activity is held by the download.
		final Context appContext = context.getApplicationContext();
		new Thread() {
			public void run() {
				try {
					// Failures are swallowed; since saveAdverts commits only after reading every
					// entry, a bad answer leaves earlier adverts as they were.
					saveAdverts(appContext, new JSONArray(new JsonHttpClient().get(ADVERT_URL)));
				} catch (Exception e) {
				}
			}
		}.start();
		new UpdateChecker().checkUpdate(context, manual);
	}

	static void saveAdverts(Context context, JSONArray adverts) throws Exception {
		SharedPreferences.Editor editor = context.getSharedPreferences("com.fx678.finance.ad",
				Context.MODE_MULTI_PROCESS).edit();
		for (int i = 0; i < adverts.length(); i++) {
			JSONObject ad = adverts.getJSONObject(i);
			// A missing key throws; other fields default to empty text, e.g. key 3 stores title3.
			String key = ad.getString("key");
			editor.putString("key" + key, key);
			editor.putString("title" + key, ad.optString("title"));
			editor.putString("image_url" + key, ad.optString("image_url"));
			editor.putString("url" + key, ad.optString("url"));
			editor.putString("v" + key, ad.optString("v"));
		}
		editor.commit();
	}
}
