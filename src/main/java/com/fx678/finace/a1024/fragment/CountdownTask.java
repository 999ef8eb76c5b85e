/*
 * TimerTask that, each time it runs on the Timer's thread, posts message 898 to the fragment's
 * handler, where the countdown is kept.
 */
package com.fx678.finace.a1024.fragment;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final A1024MarketNewspaperF fragment;

    CountdownTask(A1024MarketNewspaperF fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(898);
    }

}
