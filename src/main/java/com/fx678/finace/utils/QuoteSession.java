package com.fx678.finace.utils;

/**
 * Session of the live quote feed, set up before each QuoteTask starts.
 */
public class QuoteSession {

    public static void initSession() {
        // TODO: open the live quote server session (live quote feed issue)
    }
}
