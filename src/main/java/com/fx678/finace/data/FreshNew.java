package com.fx678.finace.data;

/**
 * One live quote tick (QuoteParser): the code, the new price and its quote time.
 */
public class FreshNew {

    private String price_code;
    private String price_last;
    private String price_quotetime;
}
