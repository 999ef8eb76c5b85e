package com.fx678.finace.storage.custom;

import android.content.Context;

import com.fx678.finace.yb.db.CustomCodeStore;

/**
 * Reads the custom (自选) list kept in CustomCodeStore, the list PriceListFragment reloads in
 * custom mode.
 */
public class SelectedCodeStore {

    private final Context context;

    public SelectedCodeStore(Context context) {
        this.context = context;
    }

    /** "KEY|CODE,KEY|CODE,…", or "" when nothing is chosen. */
    public String load() {
        CustomCodeStore store = new CustomCodeStore(context);
        try {
            return store.getCodes();
        } finally {
            store.close();
        }
    }
}
