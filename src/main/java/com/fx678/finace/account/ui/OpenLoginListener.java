/*
 * Dialog button listener on the list screen that opens the login screen, for any button it is
 * attached to; the dialog itself is not dismissed here.
 */
package com.fx678.finace.account.ui;

import android.content.DialogInterface;
import android.content.Intent;

// 对话框按钮点击后的处理
class OpenLoginListener implements DialogInterface.OnClickListener {
    private final MXXXXListA activity;

    OpenLoginListener(MXXXXListA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        // 打开登录页面
        Intent intent = new Intent(activity, MXXXXLoginA.class);
        activity.startActivity(intent);
    }
}
