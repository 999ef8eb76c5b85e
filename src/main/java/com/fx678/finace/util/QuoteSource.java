package com.fx678.finace.util;

/**
 * 行情数据源：handed to QuoteTask with the codes it feeds. The live quote push server, reached by
 * UDP (AboutA's 推送服务器).
 */
public class QuoteSource {

    public final String host;
    public final int port;

    public QuoteSource() {
        host = "marketudp.example";
        port = 7700;
    }
}
