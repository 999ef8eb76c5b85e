package com.fx678.finace.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 版本更新检查。manual 为 true 表示用户在“关于我们”中手动检查。
 * The upgrade address answers the latest version's name on its first line and its download address on the
 * second. It is asked off the UI thread; the answer is shown on it.
 */
public class UpdateChecker {
	static final String UPGRADE_URL = "http://m.example/Upgrade.aspx?ver=APP_ANDROID_V";

	public void checkUpdate(final Context context, final boolean manual) {
		final String current = currentVersion(context);
		final Handler uiHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				String answer = null;
				try {
					answer = new JsonHttpClient().get(UPGRADE_URL + current);
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String[] latest = answer == null ? null : answer.trim().split("\\s*\n\\s*");
				uiHandler.post(new Runnable() {
					public void run() {
						showResult(context, manual, current, latest);
					}
				});
			}
		}.start();
	}

	/** A newer version offers its download; otherwise only a manual check says so. */
	private void showResult(final Context context, boolean manual, String current, String[] latest) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (latest != null && latest.length >= 2 && isNewer(latest[0], current)) {
			final Uri download = Uri.parse(latest[1]);
			new AlertDialog.Builder(context).setTitle("发现新版本 V" + latest[0])
					.setMessage("当前版本 V" + current + "，是否下载新版本？")
					.setPositiveButton("下载", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							context.startActivity(new Intent(Intent.ACTION_VIEW, download));
						}
					}).setNegativeButton("以后再说", null).show();
		} else if (manual) {
			Toast.makeText(context, latest == null ? "检查更新失败，请稍后再试" : "已是最新版本", Toast.LENGTH_SHORT).show();
		}
	}

	/** Compares dotted version names number by number; a part that is no number counts as 0. */
	static boolean isNewer(String latest, String current) {
		String[] a = latest.split("\\."), b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = number(a, i), y = number(b, i);
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	private static int number(String[] parts, int i) {
		try {
			return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String currentVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
