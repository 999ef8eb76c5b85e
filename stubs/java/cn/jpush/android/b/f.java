// Stand-in for the JPush SDK's push switch under its shipped short name; it turns the same switch as JPushInterface.
package cn.jpush.android.b;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

public class f {
	public static void b(Context context) {
		JPushInterface.b(context);
	}

	public static void c(Context context) {
		JPushInterface.c(context);
	}
}
