package com.midalin.tradev2.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.RingtoneManager;
import android.os.SystemClock;
import android.widget.Toast;

import com.midalin.common.util.NumberFormatter;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.control.TradeStateManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The trade module's small helpers: dates and times (server times come as epoch milliseconds),
 * numbers, messages, the waiting dialogs and the request throttle.
 */
public class DateUtil {

	/** Whether a refused trade login is shown as a dialog. */
	public static boolean alertEnabled = true;
	/** The order throttle: a submit is pending, and when the last one went. */
	public static boolean requestPending;
	public static long lastRequestTime;

	public static String format(Date date, String pattern) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static Date parse(String text, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return new Date(0);
		}
	}

	/** Epoch milliseconds as "yyyy-MM-dd HH:mm:ss"; other text as it is. */
	public static String formatTime(String millis) {
		return formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatSendTime(String millis) {
		return formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatCancelTime(String millis) {
		return formatMillis(millis, "yyyy-MM-dd");
	}

	public static String formatExpiryTime(String millis) {
		return formatMillis(millis, "yyyy-MM-dd");
	}

	/** Epoch milliseconds as the sortable day "yyyyMMdd". */
	public static String toDayString(String millis) {
		return formatMillis(millis, "yyyyMMdd");
	}

	/** Today on the server's clock as "yyyyMMdd". */
	public static String getTodayString() {
		long now = TradeStateManager.serverTime > 0 ? TradeStateManager.serverTime : System.currentTimeMillis();
		return format(new Date(now), "yyyyMMdd");
	}

	private static String formatMillis(String millis, String pattern) {
		try {
			return format(new Date(Long.parseLong(millis.trim())), pattern);
		} catch (NumberFormatException e) {
			return millis;
		}
	}

	/** "MM/dd" with two digits each, month 1-based. */
	public static String formatMonthDay(int month, int day) {
		return String.format("%02d/%02d", month, day);
	}

	/** A day (month 0-based) as "yyyy-MM-dd". */
	public static String formatDate(int year, int month, int day) {
		return String.format("%04d-%02d-%02d", year, month + 1, day);
	}

	/** The start of a day (month 0-based) as epoch milliseconds. */
	public static String toMillisString(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day);
		return String.valueOf(c.getTimeInMillis());
	}

	public static String toTimeMillisString(int year, int month, int day) {
		return toMillisString(year, month, day);
	}

	/**
	 * Whether a chosen start date lies more than about a year before today on the device's clock
	 * (in the same month last year, one day of grace); if so it says so.
	 */
	public static boolean beforeOneYear(int year, int month, int day) {
		Calendar today = Calendar.getInstance();
		int years = today.get(Calendar.YEAR) - year;
		int months = today.get(Calendar.MONTH) - month;
		if (years > 1 || years == 1 && (months > 0 || months == 0 && today.get(Calendar.DAY_OF_MONTH) > day + 1)) {
			showMessage(Main.getInstance(), "开始时间不得早于一年以前的日期");
			return true;
		}
		return false;
	}

	public static String formatValue(String value, String pattern) {
		return NumberFormatter.format(value, pattern);
	}

	/** A whole number of digits. */
	public static boolean isNumber(String text) {
		return text != null && text.matches("\\d+");
	}

	/** A plain decimal number. */
	public static boolean isNumeric(String text) {
		return text != null && text.matches("\\d+(\\.\\d+)?");
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/** The waiting dialog of a request; the reply to it (any tag) closes it. */
	public static Dialog showLoadingDialog(Context context, int tag) {
		return ProgressDialog.show(context, null, "正在加载，请稍候...", true, true);
	}

	public static Dialog showProgress(Context context, int tag) {
		return ProgressDialog.show(context, null, "正在提交，请稍候...", true, true);
	}

	public static void pause(Context context, long millis) {
		SystemClock.sleep(millis);
	}

	/** The alert of a new deal or notice: the notification sound when the user turned it on. */
	public static void remind() {
		if (Main.getInstance() != null && TradeStateManager.getInstance().isSoundEnabled()) {
			RingtoneManager.getRingtone(Main.getInstance(),
					RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
		}
	}
}
