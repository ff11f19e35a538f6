/*
 * Holder for one group parsed from the server; haschild keeps the raw string and is read only
 * through hasChild().
 */
package com.eldero.android.product.components.independent.numList.model;

/**
 * 号码簿的一个分类；haschild 为 "1" 时点开是下级分类，否则是该分类的号码列表
 */
public class ContactsChildEntity {

	private String cateid;
	private String name;
	private String picUrl;
	private String haschild;

	public String getCateid() {
		return cateid;
	}

	public void setCateid(String cateid) {
		this.cateid = cateid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public boolean hasChild() {
		// Only the exact string "1" counts, so null, "0" or " 1" all mean no sub-groups.
		return "1".equals(haschild);
	}

	public void setHaschild(String haschild) {
		this.haschild = haschild;
	}
}
