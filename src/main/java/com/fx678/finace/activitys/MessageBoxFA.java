/*
 * Hosts a single MessageBoxFragment under a toolbar with an up arrow. The fragment receives the
 * launching intent's extras as its arguments, and the home item closes the screen.
 */
package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.Window;

import com.fx678.finace.fragments.MessageBoxFragment;
import com.fx678.huanrong.finace.R;
import com.google.analytics.tracking.android.EasyTracker;
import com.umeng.analytics.MobclickAgent;

public class MessageBoxFA extends ActionBarActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.messagebox);
		Toolbar toolbar = (Toolbar)findViewById(R.id.my_awesome_toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		// A new fragment is built on every create, but it is added only on a first launch.
		Fragment fragment = new MessageBoxFragment();
		Bundle bundle = getIntent().getExtras();
		
		// If the intent has no extras, the bundle is null and the fragment gets no arguments.
		fragment.setArguments(bundle);
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// After a restore the fragment manager brings the fragment back by itself.
		if (savedInstanceState == null) {
			fragmentTransaction.add(R.id.fragment_container, fragment);
		}

		// commit runs in both cases; after a restore the transaction is simply empty.
		fragmentTransaction.commit();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Up is handled by finishing this activity rather than by navigating to a parent.
			finish();
			return true;
		default:
		}
		return super.onOptionsItemSelected(item);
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
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance().activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance().activityStop(this);
	}
}
