/*
 * Shows a fixed layout under a toolbar set as the action bar, and closes when the Up arrow is
 * tapped.
 */
package com.fx678.finace.m1006.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.fx678.huanrong.finace.R;

/**
 * 微信 (home button 06): a titled screen with Up.
 */
public class M1006FA extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.m1006_fa);
		setSupportActionBar((Toolbar) findViewById(R.id.my_awesome_toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Up finishes the activity instead of navigating to a parent, returning to whichever
		// screen opened it; other items get the default handling.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
