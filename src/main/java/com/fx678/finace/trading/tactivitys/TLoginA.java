package com.fx678.finace.trading.tactivitys;

import android.app.Activity;

/**
 * 交易登录
 */
public class TLoginA extends Activity {
	// TODO: the trading login job fills this screen
}
