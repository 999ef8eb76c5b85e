/*
 * Shows a list of tools under a toolbar whose home button closes the screen. Taps on two rows
 * either open a web calculator through AdLauncher, titled from a string resource, or start
 * CurrencyConverterA, and each tap logs its own analytics event first. MobclickAgent is told of
 * every pause and resume so it can time the session.
 */
package com.fx678.finace.a1003.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.fx678.finace.activitys.CurrencyConverterA;
import com.fx678.finace.utils.AdLauncher;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

public class A1003ListA extends ActionBarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1003_lista);

        Toolbar toolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(toolbar);
        // Enables the android.R.id.home item that onOptionsItemSelected handles by finishing the
        // activity.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            this.finish();
            break;
        // The register item is consumed with no action, so true is still returned.
        case R.id.menu_register:
            break;
        default:
            // Only unknown items fall through to the superclass, whose answer is returned as is.
            ret = super.onOptionsItemSelected(item);
            break;
        }
        return ret;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Dispatches on the tapped view's ID; any other ID does nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.layout_a1003_cygj:
            MobclickAgent.onEvent(this, "M_TOOL");
            new AdLauncher().launch(A1003ListA.this, "http://tools.example/MobileToolCalculator/index.html", getResources()
                    .getString(R.string.a1003_list_touzixiaofei));
            break;
        case R.id.layout_a1003_hlhs:
            MobclickAgent.onEvent(this, "M_TOOL_FOREX");
            startActivity(new Intent(this, CurrencyConverterA.class));
            break;
        }
    }

}
