package com.fx678.finace.m1005.model;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 直播服务, started by MainA at launch.
 */
public class M1005LiveS extends Service {

	// TODO: the live (直播) job fills this service's feed
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
