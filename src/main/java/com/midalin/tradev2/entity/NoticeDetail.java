package com.midalin.tradev2.entity;

import java.util.ArrayList;

/**
 * A notice's content, from NoticeManager's detail row (0 PUBLISH, 1 send time, 2 expiry, 3 title,
 * 4 content, 5 raw send time).
 */
public class NoticeDetail {
	private String title, content, company, sendTime, cancelTime;

	public NoticeDetail(ArrayList row) {
		company = (String) row.get(0);
		cancelTime = (String) row.get(2);
		title = (String) row.get(3);
		content = (String) row.get(4);
		sendTime = (String) row.get(5);
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCompany() {
		return company;
	}

	public String getSendTime() {
		return sendTime;
	}

	public String getCancelTime() {
		return cancelTime;
	}
}
