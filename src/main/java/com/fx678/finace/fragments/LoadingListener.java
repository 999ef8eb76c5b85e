package com.fx678.finace.fragments;

import com.fx678.finace.yb.pricelist.ItemSelectedListener;

/**
 * The row-pick callback of the quote list hosts (SingleHQActivity, Tab_Customs_hl); the same as
 * PriceListFragment's ItemSelectedListener.
 */
public interface LoadingListener extends ItemSelectedListener {
}
