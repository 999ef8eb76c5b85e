package com.fx678.finace.m1005.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 直播服务, started and stopped by MainA. Nothing reads anything from it, so it keeps no feed: the
 * live screens fetch the flash themselves.
 */
public class M1005LiveS extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
