package com.fx678.finace.utils;

import com.fx678.finace.util.QuoteSource;

import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * Session of the live quote feed, set up before each QuoteTask starts: the push server's address,
 * looked up once on a worker thread. A task that starts before (or without) it looks the address
 * up itself.
 */
public class QuoteSession {

    private static volatile InetAddress server;

    public static void initSession() {
        server = null;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    address(new QuoteSource());
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }, "QuoteSession").start();
    }

    /** The push server's address; blocks for the lookup when the session has none yet. */
    public static InetAddress address(QuoteSource source) throws UnknownHostException {
        InetAddress address = server;
        if (address == null || !source.host.equals(address.getHostName())) {
            address = InetAddress.getByName(source.host);
            server = address;
        }
        return address;
    }
}
