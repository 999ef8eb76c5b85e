package com.fx678.finace.callbacks;

/** Hands a web page's title and address to the screen that opens it. */
public interface ResultListener {
	void onResult(String title, String url);
}
