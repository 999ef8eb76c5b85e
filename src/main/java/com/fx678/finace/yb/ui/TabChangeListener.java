/*
 * On each tab switch, gives the new tab's view the in animation and the previously shown view the
 * out animation, then remembers the new view for the next switch.
 */
package com.fx678.finace.yb.ui;

import android.widget.TabHost;

  final class TabChangeListener implements TabHost.OnTabChangeListener {

      final YBPriceFA activity;

      TabChangeListener(YBPriceFA activity){
          this.activity=activity;
      }

      @Override
      public void onTabChanged(String tabId) {
          activity.currentView = activity.tabHost.getCurrentView();
          activity.currentView.setAnimation(activity.inAnimation());
          if (activity.previousView != null) {
              activity.previousView.setAnimation(activity.outAnimation());
          }
          activity.previousView = activity.currentView;
      }
  }
