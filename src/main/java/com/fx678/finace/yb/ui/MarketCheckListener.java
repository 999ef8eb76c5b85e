/*
 * Turns a check in the market radio group into a market position on the list activity. Only when
 * that position differs from the current one does it store the position and post a TW message, so
 * the activity's handler scrolls the row and swaps the list.
 */
package com.fx678.finace.yb.ui;

import android.os.Message;
import android.widget.RadioGroup;

import com.fx678.huanrong.finace.R;

final class MarketCheckListener implements RadioGroup.OnCheckedChangeListener {
    final YBPriceListA activity;

    MarketCheckListener(YBPriceListA activity){
        this.activity=activity;
    }

      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
          // Buttons text1 to text9 map to 0 to 8 here and become positions 1 to 9 after the
          // increment; any other id, including text0, stays -1 and becomes position 0, the custom
          // list.
          int index=-1;
          switch (checkedId) {
              case R.id.text2:
                  index=1;
                  break;
              case R.id.text1:
                  index=0;
                  break;
              case R.id.text3:
                  index=2;
                  break;
              case R.id.text4:
                  index=3;
                  break;
              case R.id.text5:
                  index=4;
                  break;
              case R.id.text6:
                  index=5;
                  break;
              case R.id.text7:
                  index=6;
                  break;
              case R.id.text8:
                  index=7;
                  break;
              case R.id.text9:
                  index=8;
                  break;
          }

          index++;
          // Callers that set currentPosition before calling check() make this test false, so no
          // second message is posted.
          if(activity.currentPosition!=index){
              activity.currentPosition=index;
              //非当前选中
              Message msg = activity.handler.obtainMessage();
              msg.what = PriceListHandler.TW;
              msg.arg1 = activity.currentPosition;
              msg.arg2 = checkedId;
              activity.handler.sendMessage(msg);
          }
      }
  }
