/*
 * Drives the verify-button countdown of MXXXXFindPswdA. The remaining seconds live in the
 * activity's prefs under "timeback2", not in this handler.
 */
package com.fx678.finace.account.ui;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

    final MXXXXFindPswdA activity;

    CountdownHandler(MXXXXFindPswdA activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 898 is acted on; any other what value is ignored.
        switch (msg.what) {
            // 倒计时每秒更新按钮
            case 898:
                // Ticks while more than one second remains: a stored 5 is written back as 4, and
                // the button shows 4 with clicks blocked. A stored 1, or a missing key read as 0,
                // takes the reset branch instead.
                if (activity.prefs.getInt("timeback2", 0) > 1) {
                    activity.prefs.edit().putInt("timeback2", activity.prefs.getInt("timeback2", 0) - 1)
                            .commit();
                    activity.verifyButton.setClickable(false);
                    activity.verifyButton.setText(activity.prefs.getInt("timeback2", 0)
                            + "秒后可重新获取");
                } else {
                    // A start time of 0 marks that no countdown is running; the button is then
                    // re-enabled and countdownTask is cancelled.
                    activity.prefs.edit().putLong("timeback2_start2", 0L).commit();
                    activity.verifyButton.setText("获取验证码");
                    activity.verifyButton.setClickable(true);
                    activity.countdownTask.cancel();
                }
                break;
            default:
                break;
        }
    }
}
