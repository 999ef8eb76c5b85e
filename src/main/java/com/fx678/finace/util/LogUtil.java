package com.fx678.finace.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

    static final String TAG = "fx678";

    /**
     * Logs the calling method as "Class.method(File:line)" at debug level.
     */
    public static void log() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length > 1) {
            Log.d(TAG, trace[1].toString());
        }
    }
}
