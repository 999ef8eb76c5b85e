/*
 * Runs PriceListFragment's reactions to messages by msg.what: it redraws the adapter and clears
 * the row's highlight HIGHLIGHT_MS later, toasts a load failure, swaps in the loaded list and
 * refreshes, or applies a live quote from QuoteTask. It reads and writes the fragment's fields
 * directly.
 */
package com.fx678.finace.yb.pricelist;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.quote.QuoteTask;

/**
 * Main-thread handler of PriceListFragment.
 */
final class PriceListHandler extends Handler {

    /** How long an updated row stays highlighted. */
    static final long HIGHLIGHT_MS = 1000;

    final PriceListFragment owner;

    PriceListHandler(PriceListFragment f) {
        owner = f;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 891: // 行情更新，arg1 = 最后更新的行
                owner.priceAdapter.notifyDataSetChanged();
                // The row is copied out before posting because the Message may be recycled once
                // handleMessage returns, while the Runnable runs a second later.
                final int row = msg.arg1;
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        owner.clearUpdateFlag(row);
                    }
                }, HIGHLIGHT_MS);
                break;
            case 900: // 加载失败，902 随后
                // The fragment may be detached when the message arrives; getActivity() is then
                // null and no toast shows.
                if (owner.getActivity() != null) {
                    Toast.makeText(owner.getActivity(), "行情加载失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case 902: // 加载完成
                // A null loadedList keeps the current data, but the lists are refreshed anyway.
                if (owner.loadedList != null) {
                    owner.priceDataList = owner.loadedList;
                }
                owner.refreshLists();
                break;
            case QuoteTask.MSG_QUOTE: // 实时行情
                owner.applyQuote((PriceData) msg.obj);
                break;
        }
    }
}
