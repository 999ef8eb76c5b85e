package com.fx678.finace.util;

import com.fx678.finace.data.PriceData;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Blocking HTTP GETs of JSON (quote lists, the advert settings), for worker threads only.
 */
public class JsonHttpClient {

    private static final int TIMEOUT = 15000;

    /**
     * GETs url and parses the body, a JSON array of quotes, into PriceData with the trend
     * colours set. Any failure (network, HTTP status, bad JSON) gives an empty list, never null.
     */
    public List<PriceData> getPriceList(String url) {
        try {
            return loadPriceList(url);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<PriceData>();
        }
    }

    /** As getPriceList, but a failure throws, for the callers that tell the user of it. */
    public List<PriceData> loadPriceList(String url) throws Exception {
        ArrayList<PriceData> list = new ArrayList<PriceData>();
        PriceData[] items = new Gson().fromJson(get(url), PriceData[].class);
        if (items != null) {
            list.addAll(Arrays.asList(items));
        }
        for (PriceData data : list) {
            setColors(data);
        }
        return list;
    }

    /** The body of a GET of url as UTF-8 text; any status but 200 throws. */
    public String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode() + " " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * last, updown and updownrate by last against last close; open, high and low each against
     * last close. Values that are missing or not numbers count as even.
     */
    private void setColors(PriceData data) {
        int trend = trend(data.getPrice_last(), data.getPrice_lastclose());
        data.setLast_textcolor(trend);
        data.setLast_bgcolor(trend);
        data.setUpdown_textcolor(trend);
        data.setUpdown_bgcolor(trend);
        data.setUpdownrate_textcolor(trend);
        data.setUpdownrate_bgcolor(trend);
        int open = trend(data.getPrice_open(), data.getPrice_lastclose());
        data.setOpen_textcolor(open);
        data.setOpen_bgcolor(open);
        int high = trend(data.getPrice_high(), data.getPrice_lastclose());
        data.setHigh_textcolor(high);
        data.setHigh_bgcolor(high);
        int low = trend(data.getPrice_low(), data.getPrice_lastclose());
        data.setLow_textcolor(low);
        data.setLow_bgcolor(low);
    }

    /** 0 up, 1 down, 2 even */
    private static int trend(String value, String base) {
        try {
            double v = Double.parseDouble(value);
            double b = Double.parseDouble(base);
            if (v > b)
                return 0;
            if (v < b)
                return 1;
        } catch (Exception e) {
            // not a number: even
        }
        return 2;
    }
}
