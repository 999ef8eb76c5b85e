package com.fx678.finace.util;

import android.content.Context;

/**
 * 版本更新检查。manual 为 true 表示用户在“关于我们”中手动检查。
 */
public class UpdateChecker {

	public void checkUpdate(Context context, boolean manual) {
		// TODO: 请求 http://m.example/Upgrade.aspx?ver=APP_ANDROID_V4.0.2 检查新版本，有新版时提示下载，手动检查且已是最新时提示
	}
}
