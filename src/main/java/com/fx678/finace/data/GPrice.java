package com.fx678.finace.data;

/**
 * One row of the gold-shop price list (GoldShopA); its fields come with the gold price download.
 */
public class GPrice {
}
