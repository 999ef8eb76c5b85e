/*
 * Quote values stay strings exactly as received, so callers parse what they need. For example,
 * CurrencyConverterA takes the first three characters of price_code and parses price_last as a
 * double. Being Serializable lets a quote travel inside an intent, as AlertPriceReceiver gets it
 * from the priceData extra. The colour fields and udp_flag are set through their setters.
 */
package com.fx678.finace.data;

import java.io.Serializable;

/**
 * 一条行情。The String fields are filled from the quote list JSON by field name; the colour
 * fields are indices into the trend colours (0 up, 1 down, 2 even).
 */
public class PriceData implements Serializable {

    /**
     * Fixed so that a serialized PriceData stays readable while its fields remain compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * CurrencyConverterA uses the first three characters of this code as the currency key of its
     * rate map.
     */
    private String price_code;
    private String price_name;
    /**
     * Held as text; CurrencyConverterA turns it into a rate with Double.parseDouble, so a
     * non-numeric value cannot become a rate.
     */
    private String price_last;
    private String price_open;
    private String price_high;
    private String price_low;
    private String price_lastclose;
    private String price_updown;
    private String price_updownrate;
    private String price_quotetime;
    /**
     * Kept as a string like the other quote fields, so any arithmetic on it needs a parse first.
     */
    private String price_Decimal;
    /**
     * p_start, p_middle, p_end and p_draw have getters but no setters, so only the field-name
     * mapping from JSON ever fills them.
     */
    private String p_start;
    private String p_middle;
    private String p_end;
    private String p_draw;

    /** true while the row is highlighted after a live update */
    private boolean udp_flag;

    /**
     * Twelve int fields in text and background pairs, one pair each for last, updown, updownrate,
     * open, high and low. Each holds one of the trend indices 0, 1 or 2, not a colour value.
     */
    private int last_textcolor;
    private int last_bgcolor;
    private int updown_textcolor;
    private int updown_bgcolor;
    private int updownrate_textcolor;
    private int updownrate_bgcolor;
    private int open_textcolor;
    private int open_bgcolor;
    private int high_textcolor;
    private int high_bgcolor;
    private int low_textcolor;
    private int low_bgcolor;

    public String getPrice_code() {
        return price_code;
    }

    public void setPrice_code(String price_code) {
        this.price_code = price_code;
    }

    public String getPrice_name() {
        return price_name;
    }

    public void setPrice_name(String price_name) {
        this.price_name = price_name;
    }

    public String getPrice_last() {
        return price_last;
    }

    public void setPrice_last(String price_last) {
        this.price_last = price_last;
    }

    public String getPrice_open() {
        return price_open;
    }

    public void setPrice_open(String price_open) {
        this.price_open = price_open;
    }

    public String getPrice_high() {
        return price_high;
    }

    public void setPrice_high(String price_high) {
        this.price_high = price_high;
    }

    public String getPrice_low() {
        return price_low;
    }

    public void setPrice_low(String price_low) {
        this.price_low = price_low;
    }

    public String getPrice_lastclose() {
        return price_lastclose;
    }

    public void setPrice_lastclose(String price_lastclose) {
        this.price_lastclose = price_lastclose;
    }

    public String getPrice_updown() {
        return price_updown;
    }

    public void setPrice_updown(String price_updown) {
        this.price_updown = price_updown;
    }

    public String getPrice_updownrate() {
        return price_updownrate;
    }

    public void setPrice_updownrate(String price_updownrate) {
        this.price_updownrate = price_updownrate;
    }

    public String getPrice_quotetime() {
        return price_quotetime;
    }

    public void setPrice_quotetime(String price_quotetime) {
        this.price_quotetime = price_quotetime;
    }

    public String getPrice_Decimal() {
        return price_Decimal;
    }

    public void setPrice_Decimal(String price_Decimal) {
        this.price_Decimal = price_Decimal;
    }

    public String getP_start() {
        return p_start;
    }

    public String getP_middle() {
        return p_middle;
    }

    public String getP_end() {
        return p_end;
    }

    public String getP_draw() {
        return p_draw;
    }

    public boolean isUdp_flag() {
        return udp_flag;
    }

    public void setUdp_flag(boolean udp_flag) {
        this.udp_flag = udp_flag;
    }

    public int getLast_textcolor() {
        return last_textcolor;
    }

    public void setLast_textcolor(int color) {
        this.last_textcolor = color;
    }

    public void setLast_bgcolor(int color) {
        this.last_bgcolor = color;
    }

    public int getUpdown_textcolor() {
        return updown_textcolor;
    }

    public void setUpdown_textcolor(int color) {
        this.updown_textcolor = color;
    }

    public void setUpdown_bgcolor(int color) {
        this.updown_bgcolor = color;
    }

    public int getUpdownrate_textcolor() {
        return updownrate_textcolor;
    }

    public void setUpdownrate_textcolor(int color) {
        this.updownrate_textcolor = color;
    }

    public void setUpdownrate_bgcolor(int color) {
        this.updownrate_bgcolor = color;
    }

    public int getOpen_textcolor() {
        return open_textcolor;
    }

    public void setOpen_textcolor(int color) {
        this.open_textcolor = color;
    }

    public void setOpen_bgcolor(int color) {
        this.open_bgcolor = color;
    }

    public int getHigh_textcolor() {
        return high_textcolor;
    }

    public void setHigh_textcolor(int color) {
        this.high_textcolor = color;
    }

    public void setHigh_bgcolor(int color) {
        this.high_bgcolor = color;
    }

    public int getLow_textcolor() {
        return low_textcolor;
    }

    public void setLow_textcolor(int color) {
        this.low_textcolor = color;
    }

    public void setLow_bgcolor(int color) {
        this.low_bgcolor = color;
    }
}
