/*
 * Shows the progress bar in onPreExecute and hides it in onPostExecute, both on the main thread.
 * doInBackground reads only owner.selectedId. selectedId, progressBar, listView and inflater must
 * be set on the GoldShopA before execute. Gson maps each element of the JSON array onto the name
 * and price fields of GPrice.
 */
package com.fx678.finace.activitys;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.fx678.finace.data.GPrice;
import com.fx678.finace.util.JsonHttpClient;
import com.fx678.huanrong.finace.R;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Loads the gold-shop prices of owner.selectedId on a worker thread into owner.prices, and lists
 * them in owner.listView (row goldshop_item). A failed download lists nothing.
 */
class GoldShopLoadTask extends AsyncTask<String, Void, List<GPrice>> {

    static final String PRICES_URL = "http://market.example/goldshop/prices.php?id=";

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
        // Any exception in download or parsing leaves this list empty, which is what gives the
        // empty listing on failure.
        List<GPrice> list = new ArrayList<GPrice>();
        try {
            list.addAll(Arrays.asList(new Gson().fromJson(new JsonHttpClient().get(PRICES_URL + owner.selectedId), GPrice[].class)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<GPrice> result) {
        owner.prices = result;
        owner.progressBar.setVisibility(View.GONE);
        owner.listView.setAdapter(new ArrayAdapter<GPrice>(owner, R.layout.goldshop_item, result) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled: a new view is inflated only when the ListView has none to
                // reuse. Both texts are then overwritten for this position.
                if (convertView == null) {
                    convertView = owner.inflater.inflate(R.layout.goldshop_item, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.gname)).setText(getItem(position).getName());
                ((TextView) convertView.findViewById(R.id.gprice)).setText(getItem(position).getPrice());
                return convertView;
            }
        });
    }
}
