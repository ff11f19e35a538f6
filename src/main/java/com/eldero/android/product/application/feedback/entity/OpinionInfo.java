/*
 * Holds one feedback entry as parsed from the list reply; every field is a string that stays null
 * until its setter runs.
 */
package com.eldero.android.product.application.feedback.entity;

public class OpinionInfo {
	/**
	 * infoId, siteId and contact are written through setters but have no getter in this class.
	 */
	private String infoId;
	private String siteId;
	private String content;
	private String contact;
	private String loginName;
	/**
	 * Stored as text; OpinionAdapter converts it with Long.parseLong when it is non-empty.
	 */
	private String createTime;

	public OpinionInfo() {
		super();
	}

	public void setInfoId(String infoId) {
		this.infoId = infoId;
	}

	public void setSiteId(String siteId) {
		this.siteId = siteId;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

}
