/*
 * Click handler for the custom watch list's ad button: logs a fixed analytics event, then opens
 * the activity's current ad URL and title.
 */
package com.fx678.finace.yb.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

  final class CustomAdClickListener implements View.OnClickListener {
    final YBPriceListA activity;

    CustomAdClickListener(YBPriceListA activity){
        this.activity=activity;
    }

      @Override
      public void onClick(View v) {
          MobclickAgent.onEvent(activity, "ADVERT_WEN_CUSTOM");
          activity.adLauncher.launch(activity, activity.adUrl, activity.adTitle);
      }
  }
