package com.fx678.finace.util;

/**
 * 行情数据源：handed to QuoteTask with the codes it feeds.
 */
public class QuoteSource {

    public QuoteSource() {
        // TODO: hold the live quote server and the latest quote per code (live quote feed issue)
    }
}
