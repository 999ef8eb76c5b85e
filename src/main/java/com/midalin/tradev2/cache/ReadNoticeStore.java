package com.midalin.tradev2.cache;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The notices read in this run of the app, each with the day it was sent ("yyyyMMdd").
 */
public class ReadNoticeStore {

	private static ReadNoticeStore instance;
	private final LinkedHashMap<String, String> read = new LinkedHashMap<String, String>();

	public static ReadNoticeStore getInstance() {
		if (instance == null) {
			instance = new ReadNoticeStore();
		}
		return instance;
	}

	/** The ids of the notices read. */
	public ArrayList getReadList() {
		return new ArrayList(read.keySet());
	}

	public void markRead(String id, String day) {
		read.put(id, day);
	}
}
