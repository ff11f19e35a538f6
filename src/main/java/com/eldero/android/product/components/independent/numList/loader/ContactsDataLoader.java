/*
 * Sends number-book requests through RequestSender with this object as callback, and turns each
 * JSON reply into a message for the owning Handler. Each public method tags its request with a
 * code. Group lists parse into ContactsChildEntity, while number pages and searches parse into
 * ContactsSingleEntity. A detail request parses into a single entity. onSuccess parses by that
 * code and posts MSG_OK with the result; a JSON error or a transport failure posts MSG_FAIL with
 * an error marker instead.
 */
package com.eldero.android.product.components.independent.numList.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.independent.numList.model.ContactsChildEntity;
import com.eldero.android.product.components.independent.numList.model.ContactsSingleEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 号码簿的数据请求：分类、分类下的号码(分页)、关键字搜索(分页)、号码详情。
 * 结果发给 handler：888 带数据(分类或号码的列表，详情为一个号码，不存在时为 null)，
 * 404 表示请求失败，obj 为 NetConstants 的错误标记。
 */
public class ContactsDataLoader implements ResponseCallback {
	public static final int MSG_OK = 888;
	public static final int MSG_FAIL = 404;

	private static final int CODE_CHILDREN = 1;
	private static final int CODE_LIST = 2;
	private static final int CODE_DETAIL = 3;

	private Handler handler;

	/**
	 * The context is not kept; only the handler is stored, and every reply goes to it.
	 */
	public ContactsDataLoader(Context context, Handler handler) {
		this.handler = handler;
	}

	/**
	 * 下级分类，parId 为 "0" 时是顶级分类
	 */
	public void loadChildren(String parId) {
		RequestSender.send(UrlBuilder.getInstance().buildCateVersionUrl(parId), CODE_CHILDREN, this);
	}

	/**
	 * 分类下的号码，每页10条
	 */
	public void loadList(String cateId, String page) {
		RequestSender.send(UrlBuilder.getInstance().buildCateListUrl(cateId, page), CODE_LIST, this);
	}

	/**
	 * 按名称搜索号码，每页10条
	 */
	public void search(String keyword, String page) {
		// Shares CODE_LIST with loadList because both replies have the same list layout and parse
		// the same way.
		RequestSender.send(UrlBuilder.getInstance().buildKeywordListUrl(keyword, page), CODE_LIST, this);
	}

	public void loadDetail(String cateId) {
		RequestSender.send(UrlBuilder.getInstance().buildCateUrl(cateId), CODE_DETAIL, this);
	}

	@Override
	public void onSuccess(Bundle data, int requestCode) {
		Object result;
		try {
			JSONObject json = new JSONObject(data.getString(NetConstants.KEY_RESULT));
			if (requestCode == CODE_DETAIL) {
				// Only the presence of a modecode key decides the null case; its value is never
				// read, and the null is still posted as MSG_OK.
				result = json.has("modecode") ? null : parseEntity(json);
			} else {
				// Both list codes require a "list" array; if it is missing, a JSONException turns
				// the whole reply into a server-error failure.
				JSONArray array = json.getJSONArray("list");
				ArrayList<Object> list = new ArrayList<Object>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					// The list is typed as Object so one loop serves both entity kinds; each
					// receiver casts it back to the list type of its request.
					list.add(requestCode == CODE_CHILDREN ? parseChild(item) : parseEntity(item));
				}
				result = list;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			send(MSG_FAIL, NetConstants.ERROR_SERVER);
			return;
		}
		send(MSG_OK, result);
	}

	@Override
	public void onFailure(Bundle data, int requestCode) {
		send(MSG_FAIL, data.getString(NetConstants.KEY_RESULT));
	}

	private void send(int what, Object obj) {
		Message message = handler.obtainMessage(what, obj);
		handler.sendMessage(message);
	}

	private ContactsChildEntity parseChild(JSONObject json) {
		ContactsChildEntity entity = new ContactsChildEntity();
		// optString returns a default instead of throwing, so one absent field does not fail the
		// whole reply.
		entity.setCateid(json.optString("cateid"));
		entity.setName(json.optString("name"));
		entity.setPicUrl(json.optString("picurl"));
		entity.setHaschild(json.optString("haschild"));
		return entity;
	}

	private ContactsSingleEntity parseEntity(JSONObject json) {
		ContactsSingleEntity entity = new ContactsSingleEntity();
		entity.setId(json.optString("id"));
		entity.setClassname(json.optString("classname"));
		entity.setClasspic(json.optString("classpic"));
		entity.setFixedphone(json.optString("fixedphone"));
		entity.setMobilephone(json.optString("mobilephone"));
		entity.setEmail(json.optString("email"));
		entity.setUrl(json.optString("url"));
		entity.setDetail(json.optString("detail"));
		entity.setLocation(json.optString("location"));
		return entity;
	}
}
