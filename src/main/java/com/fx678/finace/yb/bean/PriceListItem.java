/*
 * A custom-list entry as three strings; CustomCodeStore saves key in its excode column, and
 * getCodes joins the rows as key|code in insertion order.
 */
package com.fx678.finace.yb.bean;

/**
 * 自选品种：名称、代码、交易所 key
 */
public class PriceListItem {

    private String name;
    private String code;
    private String key;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
