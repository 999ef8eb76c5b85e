package com.fx678.finace.activitys;

import android.widget.TabHost;

import com.umeng.analytics.MobclickAgent;

/**
 * 向友盟提交切换到的标签 (the tags of a1001_tabSpec are the event ids).
 */
class MainTabChangeListener implements TabHost.OnTabChangeListener {
	private final MainA activity;

	MainTabChangeListener(MainA activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabId) {
		MobclickAgent.onEvent(activity, tabId);
	}
}
