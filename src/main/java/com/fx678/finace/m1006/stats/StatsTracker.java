package com.fx678.finace.m1006.stats;

/**
 * Usage-statistics tracker of a screen. The news flash creates one and calls nothing on it yet.
 */
public class StatsTracker {

    public StatsTracker() {
    }
}
