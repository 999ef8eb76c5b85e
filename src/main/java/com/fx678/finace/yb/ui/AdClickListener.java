/*
 * Click handler for a market's ad button: logs an analytics event named from the market key, then
 * opens the activity's current ad URL and title through its launcher.
 */
package com.fx678.finace.yb.ui;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

  final class AdClickListener implements View.OnClickListener {
    final String key;
    final YBPriceListA activity;

    AdClickListener(YBPriceListA activity,String key){
        this.activity=activity;
        this.key=key;
    }

      @Override
      public void onClick(View v) {
          MobclickAgent.onEvent(activity, "ADVERT_WEN_" + key);
          activity.adLauncher.launch(activity, activity.adUrl, activity.adTitle);
      }
  }
