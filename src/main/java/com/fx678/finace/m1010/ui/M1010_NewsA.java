package com.fx678.finace.m1010.ui;

import android.app.Activity;
import android.os.Bundle;

import com.fx678.huanrong.finace.R;

/**
 * News tab (资讯) of the main screen, shown inside MainA's TabHost.
 */
public class M1010_NewsA extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.m1010_news);
        // TODO: list the news feeds (http://tool.example/mob/source/<name>.xml) and open NewsDetailViewFA with "link", "position" and "URL_NEWS"
    }
}
