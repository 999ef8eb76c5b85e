package com.fx678.finace.quote;

import android.os.Handler;

import com.fx678.finace.callbacks.ValueListener;
import com.fx678.finace.util.QuoteSource;

/**
 * Live quote feed for the given codes (a market key, or the markets of the custom list).
 * Each quote goes as raw text to the listener and as message 913 (obj = PriceData) to the handler;
 * either may be null.
 */
public class QuoteTask {

    final String codes;
    final ValueListener listener;
    final QuoteSource source;
    final Handler handler;

    public QuoteTask(String codes, ValueListener listener, QuoteSource source, Handler handler) {
        this.codes = codes;
        this.listener = listener;
        this.source = source;
        this.handler = handler;
    }

    public void start() {
        // TODO: receive live quotes for codes from the quote server (live quote feed issue)
    }

    public void stop() {
    }
}
