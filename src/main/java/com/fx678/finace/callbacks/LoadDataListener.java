package com.fx678.finace.callbacks;

/**
 * Told by a price list fragment when its list download starts and ends.
 */
public interface LoadDataListener {

    void showProgress();

    void hideProgress();
}
