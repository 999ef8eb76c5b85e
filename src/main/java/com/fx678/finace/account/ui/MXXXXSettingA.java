/*
 * Settings screen with one switch for news notifications. Its initial state comes from
 * LoginPrefs.getNotifySwitch, and each later toggle goes to PushToggleListener. It also opens the
 * shared "tlogin_config" prefs and handles the up button by finishing.
 */
package com.fx678.finace.account.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.fx678.finace.mxxxxhl.login.LoginPrefs;
import com.fx678.huanrong.finace.R;
import com.umeng.analytics.MobclickAgent;

public class MXXXXSettingA extends ActionBarActivity {
    private SharedPreferences prefs;
    private SwitchCompat newsSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_setting_hl);


        Toolbar mToolbar = (Toolbar) findViewById(R.id.my_awesome_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        prefs = MXXXXSettingA.this.getSharedPreferences("tlogin_config",
                MODE_PRIVATE);
        newsSwitch = (SwitchCompat) findViewById(R.id.switch_news_notify);
        // The initial state is set before the listener is attached below, so setting it here never
        // reaches PushToggleListener as if the user had toggled it.
        if (LoginPrefs.getNotifySwitch(this)) {
            newsSwitch.setChecked(true);
        } else {
            newsSwitch.setChecked(false);
        }
        // PushToggleListener gets this activity, so it can act on its context when the switch
        // changes.
        newsSwitch.setOnCheckedChangeListener(new PushToggleListener(this));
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
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.m2005_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res;
        switch (item.getItemId()) {
            // The up button just closes this screen and reports the item as handled.
            case android.R.id.home:
                this.finish();
                res = true;
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }
        return res;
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
}
