package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * One page per entry of the activity's "link" list; each page shows the article at that link.
 */
class NewsPagerAdapter extends FragmentStatePagerAdapter {

	final NewsDetailViewFA owner;

	NewsPagerAdapter(NewsDetailViewFA owner, FragmentManager fm) {
		super(fm);
		this.owner = owner;
	}

	@Override
	public Fragment getItem(int position) {
		return ArticleF.newInstance(owner.links.get(position));
	}

	@Override
	public int getCount() {
		return owner.links.size();
	}

	/**
	 * One article page: a web view that loads the link given in the "link" argument.
	 */
	public static class ArticleF extends Fragment {

		static ArticleF newInstance(String link) {
			ArticleF f = new ArticleF();
			Bundle args = new Bundle();
			args.putString("link", link);
			f.setArguments(args);
			return f;
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			WebView webView = new WebView(getActivity());
			// 文章链接在本页内打开，不跳到外部浏览器
			webView.setWebViewClient(new WebViewClient());
			webView.loadUrl(getArguments().getString("link"));
			return webView;
		}
	}
}
