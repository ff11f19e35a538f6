/*
 * Number record that ContactsDataLoader fills from server replies. xUtils annotations map it to a
 * table of the same name, each field to a column named like it, with id as the key.
 */
package com.eldero.android.product.components.independent.numList.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 号码簿中的一个号码；加星标后整条存入本地表 ContactsSingleEntity，以 id 为键，按 pinyin 排序
 */
@Table(name = "ContactsSingleEntity")
public class ContactsSingleEntity {

	/**
	 * The same id is what list and starred clicks pass to the detail screen as the "cateid" extra.
	 */
	@Id(column = "id")
	private String id;
	@Column(column = "classname")
	private String classname;//名称
	@Column(column = "classpic")
	private String classpic;//头像地址
	@Column(column = "fixedphone")
	private String fixedphone;//固话
	@Column(column = "mobilephone")
	private String mobilephone;//手机号
	@Column(column = "email")
	private String email;
	@Column(column = "url")
	private String url;//网址
	@Column(column = "detail")
	private String detail;//职能介绍(HTML)
	@Column(column = "location")
	private String location;//坐标 "纬度,经度"
	/**
	 * Written only through setPinyin, which the loader's parser never calls, so entities built
	 * from server replies leave it null.
	 */
	@Column(column = "pinyin")
	private String pinyin;//名称的拼音,排序用

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClassname() {
		return classname;
	}

	public void setClassname(String classname) {
		this.classname = classname;
	}

	public String getClasspic() {
		return classpic;
	}

	public void setClasspic(String classpic) {
		this.classpic = classpic;
	}

	public String getFixedphone() {
		return fixedphone;
	}

	public void setFixedphone(String fixedphone) {
		this.fixedphone = fixedphone;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public void setMobilephone(String mobilephone) {
		this.mobilephone = mobilephone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * There is no getter; the value reaches the table only through its column mapping.
	 */
	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}
}
