package com.fx678.finace.yb.pricelist;

/**
 * The host of a PriceListFragment: told the fields of the row the user picked.
 */
public interface ItemSelectedListener {

    void openPriceActivity(String code, String name, String selected, String ex, String decimal,
                           String last, String open, String high, String low, String lastclose,
                           String updown, String updownrate, String time,
                           String p_start, String p_middle, String p_end, String p_draw);
}
