/*
 * The shop list arrives as a JSON array. onPostExecute fills ids and names together on the main
 * thread and only then attaches the adapter, so list position i always matches ids.get(i) and
 * names.get(i). Any download or parse failure yields an empty array, and so an empty list rather
 * than an error.
 */
package com.fx678.finace.activitys;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fx678.finace.util.JsonHttpClient;
import com.fx678.huanrong.finace.R;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 黄金实时金价: lists the gold shops (downloaded off the UI thread) and opens GoldShopA with
 * "selectedid" and "selectedname" for the one picked.
 */
public class GoldPriceSelectA extends AppCompatActivity {

    static final String SHOPS_URL = "http://market.example/goldshop/shops.php";

    /**
     * The two lists run in parallel: the adapter shows names, and the click handler reads both
     * lists by the same position.
     */
    final List<String> ids = new ArrayList<String>();
    final List<String> names = new ArrayList<String>();
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goldpriceselect_a);
        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        listView = (ListView) findViewById(R.id.listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(GoldPriceSelectA.this, GoldShopA.class);
                intent.putExtra("selectedid", ids.get(position));
                intent.putExtra("selectedname", names.get(position));
                startActivity(intent);
            }
        });
        // THREAD_POOL_EXECUTOR lets this download run beside other AsyncTasks instead of waiting
        // in the default serial queue.
        new AsyncTask<Void, Void, JSONArray>() {
            @Override
            protected JSONArray doInBackground(Void... params) {
                try {
                    return new JSONArray(new JsonHttpClient().get(SHOPS_URL));
                } catch (Exception e) {
                    e.printStackTrace();
                    return new JSONArray();
                }
            }

            @Override
            protected void onPostExecute(JSONArray shops) {
                for (int i = 0; i < shops.length(); i++) {
                    // optString gives an empty string when id or name is missing, so such a shop
                    // still gets a row.
                    ids.add(shops.optJSONObject(i).optString("id"));
                    names.add(shops.optJSONObject(i).optString("name"));
                }
                listView.setAdapter(new ArrayAdapter<String>(GoldPriceSelectA.this, android.R.layout.simple_list_item_1, names));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
