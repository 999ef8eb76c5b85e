package com.fx678.finace.m1010.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.fx678.finace.activitys.NewsDetailViewFA;
import com.fx678.huanrong.finace.R;

import java.util.ArrayList;

/**
 * News tab (资讯) of the main screen, shown inside MainA's TabHost. Lists the items of one news feed
 * at a time, chosen in the spinner; a tap opens NewsDetailViewFA at that item.
 */
public class M1010_NewsA extends Activity implements AdapterView.OnItemSelectedListener,
        AdapterView.OnItemClickListener {

    static final String FEED_URL = "http://tool.example/mob/source/%s.xml";

    private String[] feeds;
    /** The feed whose items are shown, with their titles and links. */
    String feedUrl;
    final ArrayList<String> titles = new ArrayList<String>();
    ArrayList<String> links = new ArrayList<String>();
    ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1010_news);
        feeds = getResources().getStringArray(R.array.m1010_feeds);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles);
        ListView list = (ListView) findViewById(R.id.m1010_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        // The spinner reports its first selection once laid out, which loads the first feed.
        ((Spinner) findViewById(R.id.m1010_feed)).setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        new FeedLoadTask(this).execute(String.format(FEED_URL, feeds[position]));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, NewsDetailViewFA.class);
        intent.putStringArrayListExtra("link", links);
        intent.putExtra("position", String.valueOf(position));
        intent.putExtra("URL_NEWS", feedUrl);
        startActivity(intent);
    }
}
