package com.fx678.finace.m1010.ui;

import android.os.AsyncTask;
import android.util.Xml;

import com.fx678.finace.util.JsonHttpClient;

import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.util.ArrayList;

/**
 * Downloads one news feed (RSS: items with a title and a link) on a worker thread and shows its
 * items in the owner's list. A feed that fails to load shows no items.
 */
class FeedLoadTask extends AsyncTask<String, Void, ArrayList<String>[]> {

    final M1010_NewsA owner;
    private String url;

    FeedLoadTask(M1010_NewsA owner) {
        this.owner = owner;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected ArrayList<String>[] doInBackground(String... params) {
        url = params[0];
        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<String> links = new ArrayList<String>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(new JsonHttpClient().get(url)));
            boolean inItem = false;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                String name = parser.getName();
                if (event == XmlPullParser.START_TAG && "item".equals(name)) {
                    inItem = true;
                    titles.add("");
                    links.add("");
                } else if (event == XmlPullParser.END_TAG && "item".equals(name)) {
                    inItem = false;
                } else if (inItem && event == XmlPullParser.START_TAG && "title".equals(name)) {
                    titles.set(titles.size() - 1, parser.nextText().trim());
                } else if (inItem && event == XmlPullParser.START_TAG && "link".equals(name)) {
                    links.set(links.size() - 1, parser.nextText().trim());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            titles.clear();
            links.clear();
        }
        return new ArrayList[] { titles, links };
    }

    @Override
    protected void onPostExecute(ArrayList<String>[] result) {
        // The shown items, their links and the feed's URL change together.
        owner.feedUrl = url;
        owner.links = result[1];
        owner.titles.clear();
        owner.titles.addAll(result[0]);
        owner.adapter.notifyDataSetChanged();
    }
}
