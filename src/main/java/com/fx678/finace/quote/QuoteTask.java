package com.fx678.finace.quote;

import android.os.Handler;

import com.fx678.finace.callbacks.ValueListener;
import com.fx678.finace.data.PriceData;
import com.fx678.finace.util.QuoteSource;
import com.fx678.finace.utils.QuoteSession;
import com.google.gson.Gson;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;

/**
 * Live quote feed for the given codes (a market key, the markets of the custom list, or one
 * price code; null for every market, "" for none). Each quote goes as raw text to the listener (on the feed's thread)
 * and as message 913 (obj = PriceData) to the handler; either may be null.
 * The feed subscribes by UDP to the push server ("SUB codes") and ends with "STOP".
 */
public class QuoteTask {

    public static final int MSG_QUOTE = 913;

    final String codes;
    final ValueListener listener;
    final QuoteSource source;
    final Handler handler;
    private volatile boolean running;

    public QuoteTask(String codes, ValueListener listener, QuoteSource source, Handler handler) {
        this.codes = codes;
        this.listener = listener;
        this.source = source;
        this.handler = handler;
    }

    public void start() {
        if ("".equals(codes)) {
            return;
        }
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                receive(source != null ? source : new QuoteSource());
            }
        }, "QuoteTask").start();
    }

    /** Ends delivery: quotes still queued for the handler are dropped. */
    public synchronized void stop() {
        running = false;
        if (handler != null) {
            handler.removeMessages(MSG_QUOTE);
        }
    }

    private void receive(QuoteSource src) {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(500);
            InetSocketAddress server = new InetSocketAddress(QuoteSession.address(src), src.port);
            send(socket, server, codes == null ? "SUB" : "SUB " + codes);
            byte[] buf = new byte[4096];
            while (running) {
                DatagramPacket packet = new DatagramPacket(buf, buf.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                deliver(new String(packet.getData(), 0, packet.getLength(), "UTF-8"));
            }
            send(socket, server, "STOP");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }

    private synchronized void deliver(String text) {
        if (!running) {
            return;
        }
        if (listener != null) {
            listener.onValue(text);
        }
        if (handler != null) {
            handler.sendMessage(handler.obtainMessage(MSG_QUOTE, new Gson().fromJson(text, PriceData.class)));
        }
    }

    private static void send(DatagramSocket socket, InetSocketAddress to, String text) throws Exception {
        byte[] data = text.getBytes("UTF-8");
        socket.send(new DatagramPacket(data, data.length, to));
    }
}
