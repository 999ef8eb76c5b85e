// Stand-in for the JPush (Jiguang) push SDK, which no registry serves: no push server is reached.
// It keeps only whether push is on, so the code that turns push on and off has an effect that can be read.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
	private static boolean stopped;

	public static void resumePush(Context context) {
		stopped = false;
	}

	public static void stopPush(Context context) {
		stopped = true;
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
