/*
 * Runs the list activity's messages on its looper: scrolling to and showing a chosen market,
 * switching to the custom list when one is pending, seeding the watch list on first launch, and
 * opening the drawer.
 */
package com.fx678.finace.yb.ui;

import android.os.Handler;
import android.os.Message;

/**handler*/
final class PriceListHandler extends Handler{
	final YBPriceListA activity;
	
	PriceListHandler(YBPriceListA activity){
		this.activity=activity;
	}
	
	final static int ZIXUANGX=1;
	final static int KAIPING=2;
	final static int DRAWER_VISIBLE=924;
	final static int TW= 926;

	@Override
	public void handleMessage(Message msg)
	    {
		  	switch(msg.what){
		  	 case TW:
                 // arg1 is the market position; computeScrollX counts slots from 1, hence arg1+1.
                 int v=activity.computeScrollX(msg.arg1+1);
                 activity.marketScroll.smoothScrollTo(v, 0);
                 activity.selectMarket(msg.arg1);
		  		 break;
			 case ZIXUANGX:  //自选更新
			 	 // currentPosition is set before check() so the check listener sees no change and
			 	 // posts nothing.
			 	 if("custom".equals(YBPriceListA.pendingController)){
			 	    activity.selectMarket(0);
			 	    activity.currentPosition=0;
				    activity.marketGroup.check(activity.buttonIds[activity.currentPosition]);
				    YBPriceListA.pendingController="";
			 	 }
		  		break;
		  	 case KAIPING: { //首次启动
                    // Seeding runs only while the flag is unset, and the flag is set after it.
                    if (!activity.isFirstLaunchDone()) {
                        activity.seedDefaultStocks(); // 初始话自选表
                        activity.markFirstLaunchDone();
                    }
                }
                 break;
			 case DRAWER_VISIBLE:{
			 	 // The first message after skipDrawerOpen is set only clears the flag; later ones
			 	 // open the drawer.
			 	 if(activity.skipDrawerOpen){
			 	 	activity.skipDrawerOpen=false;
			 	 }else{
		    		activity.drawerLayout.openDrawer(activity.drawerContent);
		    		activity.drawerPending=false;
			 	 }
			 }
			    break;
		  	}
		  }
}
