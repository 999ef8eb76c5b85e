/*
 * Shows a fixed list of prepared views as pager pages. instantiateItem attaches the view at a
 * position and returns that same view as the page key, so isViewFromObject can match pages by
 * identity, and destroyItem detaches it again.
 */
package com.midalin.tradev2.control.chart;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ChartPagerAdapter extends PagerAdapter {
	public List views;
	public Context context;

	public ChartPagerAdapter(List arrayList, Context context) {
		this.views = arrayList;
		this.context = context;
	}

	/**
	 * Removes the view by its list position, not by the passed object, so the list must keep its
	 * order while pages are attached.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (object);
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// No page state is saved, and restoreState ignores what it is given.
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

}
