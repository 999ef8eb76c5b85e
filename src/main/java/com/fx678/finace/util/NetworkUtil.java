/*
 * Small static helpers: whether a network is connected now, and a short toast message.
 */
package com.fx678.finace.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

/**
 * 网络状态工具
 */
public class NetworkUtil {

	/**
	 * 当前是否有已连接的网络（需要 ACCESS_NETWORK_STATE 权限）
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network, or one that is not yet connected, both count as unavailable.
		return info != null && info.isConnected();
	}

	/**
	 * 短时间显示一条提示
	 */
	public static void showMessage(Context context, String message) {
		// Must run on a thread with a Looper, usually the UI thread, for the toast to show.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
