package com.fx678.finace.m1006.view;

import android.app.Activity;

public class M1006FA extends Activity {
	// TODO: the m1006 (微信) job fills this screen
}
