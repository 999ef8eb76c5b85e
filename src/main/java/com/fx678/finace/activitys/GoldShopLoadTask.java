package com.fx678.finace.activitys;

import android.os.AsyncTask;
import android.view.View;

import com.fx678.finace.data.GPrice;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the gold-shop prices of owner.selectedId on a worker thread into owner.prices.
 */
class GoldShopLoadTask extends AsyncTask<String, Void, List<GPrice>> {

    final GoldShopA owner;

    GoldShopLoadTask(GoldShopA owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        owner.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<GPrice> doInBackground(String... params) {
        // TODO: download the gold-shop price list and fill owner.listView (gold price issue)
        return new ArrayList<GPrice>();
    }

    @Override
    protected void onPostExecute(List<GPrice> result) {
        owner.prices = result;
        owner.progressBar.setVisibility(View.GONE);
    }
}
