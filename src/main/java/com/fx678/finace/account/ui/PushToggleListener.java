/*
 * Handles the push switch on the settings screen: it saves the new state with LoginPrefs, then
 * resumes or stops push delivery through JPushInterface and shows a short toast saying which.
 */
package com.fx678.finace.account.ui;

import android.widget.CompoundButton;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.fx678.finace.mxxxxhl.login.LoginPrefs;

// 消息推送开关监听器
class PushToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final MXXXXSettingA activity;

    PushToggleListener(MXXXXSettingA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isOn) {
        // The setting is stored before the push calls, so it is kept even if they throw.
        LoginPrefs.setNotifySwitch(activity, isOn);
        // Checked means on: resumePush and the "opened" toast; unchecked calls stopPush and shows
        // the "closed" toast.
        if (isOn) {
            JPushInterface.resumePush(activity.getApplicationContext());
            Toast.makeText(activity.getApplicationContext(), "推送已打开", Toast.LENGTH_SHORT).show();
        }
        else {
            JPushInterface.stopPush(activity.getApplicationContext());
            Toast.makeText(activity.getApplicationContext(), "推送已关闭", Toast.LENGTH_SHORT).show();
        }
    }
}
