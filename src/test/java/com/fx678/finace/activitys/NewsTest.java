/*
 * Covers the news path: the news tab list, the article pager NewsDetailViewFA that a tap opens,
 * its advert, the saved-items pager KeepDetailViewFA and the home screen's Q&A button. The pager
 * reads the feed URL, a string position and the link list from intent extras. It shows an advert
 * when the com.fx678.finance.ad prefs hold the key for the feed's slot. That slot is
 * ADVERT_NEWS_DETAIL_n, where n is the feed's 1-based index in m1010_feeds, or 99 for a feed
 * outside it. Loading runs off the main thread, so waits poll with short sleeps and main-looper
 * idles.
 */
package com.fx678.finace.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.fx678.finace.m1010.ui.M1010_NewsA;
import com.fx678.huanrong.finace.R;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;
import stubs.TabHosting;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { TabHosting.RealTabActivity.class, TabHosting.RealTabHost.class, TabHosting.RealTabSpec.class,
		TabHosting.TabLocalActivityManager.class })
public class NewsTest {
	// Each feed URL is this prefix plus the feed name plus ".xml".
	private static final String FEED = "http://tool.example/mob/source/";

	private static SharedPreferences adPrefs() {
		// MODE_MULTI_PROCESS makes every call reload the file, so each poll sees what the
		// background fetch wrote.
		return RuntimeEnvironment.getApplication().getSharedPreferences("com.fx678.finance.ad", Context.MODE_MULTI_PROCESS);
	}

	private static void waitFor(ListView list, int rows) throws Exception {
		// Up to 200 × 20 ms, about four seconds; the final assertEquals reports both counts if the
		// wait ran out.
		for (int i = 0; i < 200 && list.getCount() != rows; i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(rows, list.getCount());
	}

	/** The link of the article page the pager shows. */
	private static String shownLink(android.support.v7.app.AppCompatActivity pager) {
		// The pager keeps neighbouring pages attached, so this picks the fragment whose view sits
		// in this pager and whose user-visible hint is set, then reads the URL its WebView last
		// loaded; it returns null if none matches.
		ViewPager viewPager = (ViewPager) pager.findViewById(R.id.keepvPager);
		for (Fragment page : pager.getSupportFragmentManager().getFragments()) {
			if (page != null && page.getView() != null && page.getView().getParent() == viewPager
					&& page.getUserVisibleHint()) {
				return shadowOf((WebView) page.getView()).getLastLoadedUrl();
			}
		}
		return null;
	}

	@Test
	public void newsTabOpensThePagerAtTheTappedItemWithTheFeedsAdvert() throws Exception {
		StubServer.start();
		MainA main = Robolectric.buildActivity(MainA.class).setup().get();
		MainA.showNewsTab();
		// The news child activity is found by its tab tag.
		M1010_NewsA news = (M1010_NewsA) main.getLocalActivityManager().getActivity("M_TAB_NEWS");
		ListView list = (ListView) news.findViewById(R.id.m1010_list);
		waitFor(list, 3);
		// Waits up to about two seconds for slot 1's advert to be stored, so the pager built below
		// finds it.
		for (int i = 0; i < 100 && !adPrefs().contains("keyADVERT_NEWS_DETAIL_1"); i++) {
			Thread.sleep(20);
		}

		// Tapping row 1 passes the feed URL and the position as the string "1"; the pager then
		// opens on item 1 of 3, which shows the second article.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(NewsDetailViewFA.class.getName(), intent.getComponent().getClassName());
		assertEquals(FEED + "yaowensudi.xml", intent.getStringExtra("URL_NEWS"));
		assertEquals("1", intent.getStringExtra("position"));
		NewsDetailViewFA pager = Robolectric.buildActivity(NewsDetailViewFA.class, intent).setup().get();
		assertEquals(1, ((ViewPager) pager.findViewById(R.id.keepvPager)).getCurrentItem());
		assertEquals(3, ((ViewPager) pager.findViewById(R.id.keepvPager)).getAdapter().getCount());
		assertEquals("http://www.news.example/yaowensudi/2.html", shownLink(pager));
		// The first feed's slot 1 advert is visible, its WebView loads the advert image, and the
		// openAD button starts the advert page with its title.
		assertEquals(View.VISIBLE, pager.findViewById(R.id.ad_layout).getVisibility());
		assertEquals("http://www.ads.example/img/launch_ad.png", shadowOf((WebView) pager.findViewById(R.id.ad_wv)).getLastLoadedUrl());
		pager.findViewById(R.id.openAD).performClick();
		Intent ad = shadowOf(pager).getNextStartedActivity();
		assertEquals("http://www.ads.example/web/M_AdReg.aspx?kind=app", ad.getStringExtra("web_url"));
		assertEquals("要闻赞助", ad.getStringExtra("web_title"));

		// Another feed replaces the items; its slot 12 has no advert.
		((Spinner) news.findViewById(R.id.m1010_feed)).setSelection(11);
		ShadowLooper.idleMainLooper();
		for (int i = 0; i < 200 && !"交易计划的制定".equals(list.getAdapter().getItem(0)); i++) {
			Thread.sleep(20);
			ShadowLooper.idleMainLooper();
		}
		list.performItemClick(list.getChildAt(0), 0, 0);
		intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(FEED + "jiaoyi.xml", intent.getStringExtra("URL_NEWS"));
		// The link extra carries every item link of the feed in list order, not just the tapped
		// one.
		assertEquals(Arrays.asList("http://www.news.example/jiaoyi/1.html", "http://www.news.example/jiaoyi/2.html",
				"http://www.news.example/jiaoyi/3.html"), intent.getStringArrayListExtra("link"));
		pager = Robolectric.buildActivity(NewsDetailViewFA.class, intent).setup().get();
		// With no slot 12 advert, the ad layout is gone.
		assertEquals(View.GONE, pager.findViewById(R.id.ad_layout).getVisibility());
		StubServer.stop();
	}

	@Test
	public void eachFeedShowsTheAdvertOfItsOwnSlot() {
		String[] feeds = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.m1010_feeds);
		// urls gets one entry more than the feeds. The last entry is a URL outside the array, and
		// it must use the shared slot 99: for i = 0 the slot is 1, and for i = feeds.length it is
		// 99.
		String[] urls = Arrays.copyOf(feeds, feeds.length + 1);
		for (int i = 0; i < urls.length; i++) {
			urls[i] = i < feeds.length ? FEED + feeds[i] + ".xml" : FEED + "other.xml";
			String slot = "ADVERT_NEWS_DETAIL_" + (i < feeds.length ? i + 1 : 99);
			// Clearing the prefs on each pass leaves only this slot's key, so a visible advert
			// proves the pager looked up its own slot.
			adPrefs().edit().clear().putString("key" + slot, slot).commit();
			Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsDetailViewFA.class)
					.putStringArrayListExtra("link", new ArrayList<String>(Arrays.asList("http://www.news.example/a.html")))
					.putExtra("position", "0").putExtra("URL_NEWS", urls[i]);
			NewsDetailViewFA pager = Robolectric.buildActivity(NewsDetailViewFA.class, intent).setup().get();
			// The URL is the assertion message, so a failure names the feed.
			assertEquals(urls[i], View.VISIBLE, pager.findViewById(R.id.ad_layout).getVisibility());
		}
	}

	@Test
	public void savedItemsPagerOpensAtThePositionWithTheSharedSlot() {
		// The saved-items pager uses the shared slot 99; position "2" of three links opens on the
		// third link.
		adPrefs().edit().clear().putString("keyADVERT_NEWS_DETAIL_99", "ADVERT_NEWS_DETAIL_99").commit();
		ArrayList<String> links = new ArrayList<String>(Arrays.asList("http://www.news.example/a.html",
				"http://www.news.example/b.html", "http://www.news.example/c.html"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeepDetailViewFA.class)
				.putStringArrayListExtra("link", links).putExtra("position", "2");
		KeepDetailViewFA pager = Robolectric.buildActivity(KeepDetailViewFA.class, intent).setup().get();
		assertEquals(2, ((ViewPager) pager.findViewById(R.id.keepvPager)).getCurrentItem());
		assertEquals("http://www.news.example/c.html", shownLink(pager));
		assertEquals("我的收藏", ((TextView) pager.findViewById(R.id.titlebar_title)).getText());
		assertEquals(View.VISIBLE, pager.findViewById(R.id.ad_layout).getVisibility());
	}

	@Test
	public void questionsButtonShowsTheOnlineQAndAPage() {
		// btn_12 on Tab_HomeA starts the m1012 M1010_NewsA, whose WebView must load the online Q&A
		// page.
		Tab_HomeA home = Robolectric.buildActivity(Tab_HomeA.class).setup().get();
		home.findViewById(R.id.btn_12).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		com.fx678.finace.m1012.ui.M1010_NewsA qa = Robolectric
				.buildActivity(com.fx678.finace.m1012.ui.M1010_NewsA.class, intent).setup().get();
		assertEquals("http://online.example:8080/Index.aspx", shadowOf((WebView) qa.findViewById(R.id.webview)).getLastLoadedUrl());
	}
}
