package com.fx678.finace.callbacks;

/**
 * Receives the raw text of each live quote from QuoteTask.
 */
public interface ValueListener {

    void onValue(String value);
}
