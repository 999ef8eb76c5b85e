package com.fx678.finace.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具：请求时间与签名时间
 */
public class DateUtil {

    /**
     * The request time sent as the "time" parameter: the current Unix time in seconds.
     */
    public static String getTime(Context context) {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * The form of a request time that goes into the md5 key: Unix seconds as
     * "yyyyMMddHHmmss" in the device's time zone.
     */
    public static String getTime(String time) {
        return format(time, "yyyyMMddHHmmss");
    }

    /**
     * Formats Unix seconds given as text with the pattern, e.g. "HH:mm:ss" or "yyyy-MM-dd EEEE"
     * (weekday in Chinese). Text that is not a number throws NumberFormatException.
     */
    public static String format(String seconds, String pattern) {
        long millis = Long.parseLong(seconds.trim()) * 1000L;
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
