package com.fx678.finace.activitys;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.fx678.finace.data.Const;

import java.io.File;

/**
 * 启动广告: 291 shows the cached ad image in the full-screen drawer, once per MainA; 801 checks the
 * ad version once per run (MainA.adShown), which may post 291 again or download a new image.
 */
class MainHandler extends Handler {
	private final MainA activity;

	MainHandler(MainA activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 291:
			activity.albumFileName = activity.adKey;
			if (activity.adBitmap == null && activity.hasCachedAdImage()) {
				File file = new File(new File(Const.ALBUM_PATH, "cache"), activity.albumFileName);
				activity.adBitmap = BitmapFactory.decodeFile(file.getPath());
				activity.adImageView.setImageBitmap(activity.adBitmap);
				MainA.drawerLayout.openDrawer(MainA.leftDrawerLayout);
			}
			break;
		case 801:
			if (!MainA.adShown) {
				MainA.adShown = true;
				activity.showLaunchAd();
			}
			break;
		}
	}
}
