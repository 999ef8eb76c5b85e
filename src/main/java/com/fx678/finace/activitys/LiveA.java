package com.fx678.finace.activitys;

import com.fx678.finace.a1024.ui.A1024MarketNewspaperFA;

/**
 * 直播: the 24-hour news flash through its host, opened from the home grid.
 */
public class LiveA extends A1024MarketNewspaperFA {
}
