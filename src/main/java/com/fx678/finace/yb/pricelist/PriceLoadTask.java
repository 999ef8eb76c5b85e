/*
 * Runs one price-list load off the UI thread for PriceListFragment. It first shows progress and
 * hides the list, then calls requestQuotes in the background. It posts message 900 to the
 * fragment's handler if that call throws, and message 902 when the task finishes, whether or not
 * the load failed.
 */
package com.fx678.finace.yb.pricelist;

import android.os.AsyncTask;
import android.view.View;

class PriceLoadTask extends AsyncTask<String, Void, Void> {

    final PriceListFragment owner;

    PriceLoadTask(PriceListFragment f) {
        owner = f;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            owner.requestQuotes(params[0]);
        } catch (Exception e) {
            e.printStackTrace();
            owner.postEmptyMessage(900);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);

        owner.postEmptyMessage(902);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        owner.loadListener.showProgress();
        owner.listHighLayout.setVisibility(View.GONE);
    }

}
