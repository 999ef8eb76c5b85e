/*
 * Displays the quote list for one market and keeps a quote feed running only while the screen is
 * in the foreground. onCreate reads the "_key" and "_name" extras, places a PriceListFragment for
 * that key, and sets the toolbar title. Each onResume builds a new QuoteTask, with this activity
 * as its value listener, and starts it after QuoteSession.initSession(); onPause stops it. Text
 * that arrives through onValue is parsed into freshNew. The LoadingListener calls toggle the
 * spinner, and openPriceActivity passes one item's fields on to YBPriceFA.
 */
package com.fx678.finace.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fx678.finace.callbacks.LoadDataListener;
import com.fx678.finace.callbacks.ValueListener;
import com.fx678.finace.data.FreshNew;
import com.fx678.finace.quote.QuoteTask;
import com.fx678.finace.fragments.LoadingListener;
import com.fx678.finace.yb.pricelist.PriceListFragment;
import com.fx678.finace.utils.QuoteParser;
import com.fx678.finace.utils.QuoteSession;
import com.fx678.finace.yb.ui.YBPriceFA;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Shows one market's quote list, chosen by the "_key" extra, in a PriceListFragment. The activity
 * is also its own ValueListener for incoming quote text.
 */
public class SingleHQActivity extends ActionBarActivity implements LoadDataListener,
        ValueListener, LoadingListener {
    /**
     * Holds the most recent quote that parsed successfully. It is null until the first parse
     * succeeds, and a failed parse leaves the previous value in place.
     */
    private FreshNew freshNew = null;
    private TextView titleView;
    private ProgressBar progressBar;

    /**
     * Set to this activity in onCreate, then handed to every QuoteTask created in onResume.
     */
    private ValueListener priceListener;
    /**
     * Replaced by a new instance on every onResume and stopped in onPause. The lifecycle runs
     * onResume before onPause, so it is non-null whenever stop() is called.
     */
    private QuoteTask quoteRequester;

    /**
     * Logs the event "M_MARKET_" + key (key "SGE" gives "M_MARKET_SGE"). It then passes the same
     * key as both "selected" and "ex" with controller "list", and replaces whatever fragment is in
     * fragment_container.
     */
    private void openMarketFragment(String key) {
        //向友盟报告，使用市场：
        MobclickAgent.onEvent(this, "M_MARKET_" + key);

        PriceListFragment fragment = new PriceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected", key);
        bundle.putString("ex", key);
        bundle.putString("controller", "list");
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // commitAllowingStateLoss does not throw if the activity state has already been saved, but
        // the replacement can then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onValue(String value) {
        // Only text containing both a '{' and a '}' is parsed. Their order is not checked, so "}{"
        // also passes, while text with no braces is ignored.
        if (value.trim().indexOf("{") >= 0 && value.trim().indexOf("}") >= 0) {
            // Read Value
            QuoteParser parser = new QuoteParser();

            try {
                // Any exception from the parser is swallowed, so malformed text never reaches
                // freshNew and never crashes the listener.
                freshNew = parser.parse(value.trim());
            } catch (Exception e) {
                //maybe wrong data's received.
            }
        }
    }

    /**
     * Forwards each field unchanged to YBPriceFA as a string extra named after its parameter.
     */
    @Override
    public void openPriceActivity(String code, String name,
                                  String selected, String ex,
                                  String decimal,
                                  String last, String open,
                                  String high, String low,
                                  String lastclose,
                                  String updown, String updownrate,
                                  String time,
                                  String p_start, String p_middle, String p_end, String p_draw) {
        Intent intent = new Intent(this, YBPriceFA.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("selected", selected);
        intent.putExtra("ex", ex);
        intent.putExtra("decimal", decimal);
        intent.putExtra("last", last);
        intent.putExtra("open", open);
        intent.putExtra("high", high);
        intent.putExtra("low", low);
        intent.putExtra("lastclose", lastclose);
        intent.putExtra("updown", updown);
        intent.putExtra("updownrate", updownrate);
        intent.putExtra("time", time);
        intent.putExtra("p_start", p_start);
        intent.putExtra("p_middle", p_middle);
        intent.putExtra("p_end", p_end);
        intent.putExtra("p_draw", p_draw);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        // VISIBLE shows the spinner, and GONE in hideProgress also removes its layout space.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.singlehq_activity);
        titleView = (TextView) findViewById(R.id.newstitle);

        progressBar = (ProgressBar) findViewById(R.id.pb);
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.my_awesome_toolbar);
        this.setSupportActionBar(toolbar);
        // This will show an up arrow or "<-" in your toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//不会显示应用程序的名称
        // Initialize the data listener
        try {
            priceListener = this;
        } catch (ClassCastException e) {
            throw new ClassCastException(" must implement OnUDPListener");
        }

        Intent intent = getIntent();
        // getExtras() is used without a null check, so the starting intent must carry the "_key"
        // and "_name" extras. Tab_HomeA_H.openSingleQuote supplies both.
        String hqKey = intent.getExtras().getString("_key");
        String hqName = intent.getExtras().getString("_name");
        openMarketFragment(hqKey);
        titleView.setText(hqName);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.m2005_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {

        // Returning false keeps the menu from opening, even though onCreateOptionsMenu inflates
        // m2005_main.
        return false;//禁止菜单
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            // The Up arrow enabled in onCreate closes this screen instead of navigating to a
            // parent activity.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Stops the feed while the screen is not visible. onResume builds a new task rather than
        // restarting this one.
        quoteRequester.stop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the value listener is supplied. The other three constructor arguments are null.
        quoteRequester = new QuoteTask(null, priceListener, null, null);
        // The session is initialised again before the task starts, on every resume, not only the
        // first one.
        QuoteSession.initSession();
        quoteRequester.start();
    }


}
