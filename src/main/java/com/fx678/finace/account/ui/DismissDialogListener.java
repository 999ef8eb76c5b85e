/*
 * Dialog button listener that closes the dialog it belongs to, whichever button was pressed.
 */
package com.fx678.finace.account.ui;

import android.content.DialogInterface;

// 对话框按钮点击后关闭对话框
class DismissDialogListener implements DialogInterface.OnClickListener {
    private final MXXXXListA activity;

    DismissDialogListener(MXXXXListA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        dialogInterface.dismiss();
    }
}
