package com.fx678.finace.activitys;

import android.app.Activity;

/**
 * 货币转换器
 */
public class CurrencyConverterA extends Activity {
	// TODO: the currency converter job fills this screen
}
