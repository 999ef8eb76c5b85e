package com.fx678.finace.activitys;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * One page per saved link of the activity's "link" list, shown like a news article.
 */
class KeepPagerAdapter extends FragmentStatePagerAdapter {

	final KeepDetailViewFA owner;

	KeepPagerAdapter(KeepDetailViewFA owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int position) {
		return NewsPagerAdapter.ArticleF.newInstance(owner.links.get(position));
	}

	@Override
	public int getCount() {
		return owner.links.size();
	}
}
