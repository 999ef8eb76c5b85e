/*
 * Turns messages posted to it into user feedback on the main thread. Only what 917 is handled, as
 * a short toast. Every other code is ignored.
 */
package com.fx678.finace.activitys;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Main-thread handler of Tab_Customs_hl.
 */
final class CustomsMessageHandler extends Handler {

    final Tab_Customs_hl activity;

    CustomsMessageHandler(Tab_Customs_hl activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 917: // 没有自选品种
                Toast.makeText(activity, "您还没有添加自选品种", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
