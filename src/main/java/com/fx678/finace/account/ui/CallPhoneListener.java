package com.fx678.finace.account.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 确认后打开拨号界面，号码已填好
class CallPhoneListener implements DialogInterface.OnClickListener {
    private final AboutA activity;

    CallPhoneListener(AboutA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        // ACTION_DIAL needs no CALL_PHONE permission; the user presses call in the dialer.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.phoneNumber));
        activity.startActivity(intent);
    }
}
