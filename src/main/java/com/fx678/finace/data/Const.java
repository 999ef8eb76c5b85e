/*
 * Shared constants. ALBUM_PATH, the cache root on external storage, is computed once when the
 * class loads. df0 to df4 fix values to 0 to 4 decimal places; for example, df2 formats 3.14159 as
 * 3.14.
 */
package com.fx678.finace.data;

import android.os.Environment;

import java.text.DecimalFormat;

public class Const {
	/** 图片缓存目录 */
	public static String ALBUM_PATH = Environment.getExternalStorageDirectory().getPath() + "/fx678/";
	/** a1024 快讯接口的签名盐 */
	public static final String HT_SAFE_KEY = "YOUR_HT_SAFE_KEY";

	public static final DecimalFormat df0 = new DecimalFormat("0");
	public static final DecimalFormat df1 = new DecimalFormat("0.0");
	public static final DecimalFormat df2 = new DecimalFormat("0.00");
	public static final DecimalFormat df3 = new DecimalFormat("0.000");
	public static final DecimalFormat df4 = new DecimalFormat("0.0000");
}
