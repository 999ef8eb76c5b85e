/*
 * Timer callback for the find-password screen that posts message 898 to the activity's handler on
 * each run.
 */
package com.fx678.finace.account.ui;

import java.util.TimerTask;

// 计时器到点后向主线程发送消息
class TimeoutTask extends TimerTask {
    private final MXXXXFindPswdA activity;

    TimeoutTask(MXXXXFindPswdA activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(898);
    }
}
