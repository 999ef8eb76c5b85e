/*
 * Reads manifest meta-data statically and gives the package name, version name and version code
 * through instance getters; all share one static application Context that only getMetaData sets,
 * so before that call the getters return null or 0.
 */
package com.fx678.finace.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息：manifest 中的 meta-data、包名与版本。
 * getMetaData 同时记下应用的 Context，之后的 getter 从它读取包信息，所以先调用 getMetaData。
 */
public class AppDataHolder {

	private static Context appContext;

	/**
	 * 读取 application 节点下的 meta-data，没有该项时返回 null
	 */
	public static String getMetaData(Context context, String key) {
		// The application context is kept rather than the caller's, so the static field does not
		// hold an activity alive.
		appContext = context.getApplicationContext();
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(key) != null) {
				// A value of any type, such as an integer meta-data entry, is returned as its
				// String.valueOf text.
				return String.valueOf(info.metaData.get(key));
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public String getPackageName() {
		return appContext == null ? null : appContext.getPackageName();
	}

	public String getVersionName() {
		PackageInfo info = getPackageInfo();
		return info == null ? null : info.versionName;
	}

	public int getVersionCode() {
		PackageInfo info = getPackageInfo();
		return info == null ? 0 : info.versionCode;
	}

	private PackageInfo getPackageInfo() {
		if (appContext == null) {
			return null;
		}
		try {
			return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
}
