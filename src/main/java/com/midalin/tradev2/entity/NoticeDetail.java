package com.midalin.tradev2.entity;

public class NoticeDetail {
	// TODO: issue 13 notices: the public notice pages fill this
	private String title, content, company, sendTime, cancelTime;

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
