package com.midalin.tradev2.cache;

import java.util.ArrayList;

public class ReadNoticeStore {
	// TODO: issue 13 notices: the public notice pages fill this

	private static ReadNoticeStore instance;

	public static ReadNoticeStore getInstance() {
		if (instance == null) {
			instance = new ReadNoticeStore();
		}
		return instance;
	}

	public ArrayList getReadList() {
		return new ArrayList();
	}

	public void markRead(String id, String day) {
	}
}
