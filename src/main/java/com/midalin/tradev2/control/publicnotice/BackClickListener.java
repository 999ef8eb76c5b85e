/*
 * Takes the user from the notice list to page 0 backwards, so the navigator restores the last
 * saved page if there is one.
 */
package com.midalin.tradev2.control.publicnotice;

import android.view.View;

import com.midalin.tradev2.core.PageNavigator;

/**
 * Back from the notice list.
 */
class BackClickListener implements View.OnClickListener {
	final PublicNoticeController owner;

	BackClickListener(PublicNoticeController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		PageNavigator.getInstance().switchTo(0, false);
	}
}
