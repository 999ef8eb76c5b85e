package com.fx678.finace.data;

/**
 * One row of the gold-shop price list (GoldShopA): the item and its price in yuan a gram, as the
 * gold price download gives them.
 */
public class GPrice {

    private String name;
    private String price;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }
}
