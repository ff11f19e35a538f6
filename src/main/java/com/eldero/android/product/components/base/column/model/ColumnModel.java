/*
 * Loads a channel's columns either from the local SQLite cache or from the network, and reports
 * results through a Handler supplied by the caller. Network requests send the flag stored for the
 * channel and list type. The response callback passes the body to ColumnResponseParser, which
 * refreshes the cache and posts the outcome. Each request method sets channelId and listType, and
 * onSuccess reads them later, so one model tracks only its most recent request.
 */
package com.eldero.android.product.components.base.column.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目数据模型，栏目表的查询与网络请求均在该类中实现
 *
 */
public class ColumnModel implements ResponseCallback {
	
	/**
	 * Receives the messages from the load thread, the parser and onFailure; queryColumns returns
	 * its result directly instead.
	 */
	Handler handler;
	/**
	 * 请求标识，也用作加载成功的消息标识
	 */
	public static int requestCode = 0;
	/**
	 * 数据库操作
	 */
	DbUtils dbManager;
	/**
	 * 当前所在的频道id,用于存储Flag对象与判断重复频道时使
	 */
	private String channelId;
	/**
	 * 列表的类型|2为channel列表，3为子栏目列表
	 */
	private String listType;
	/**
	 * 所在Activity
	 */
	private Activity activity;

	/**
	 * 初始化Model
	 */
	public ColumnModel(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// Opens the database file at schema version 4, and this same instance is handed to
		// FlagStore and ColumnResponseParser.
		dbManager = DbUtils.create(activity, "jmportal.db", 4, null);
		dbManager.configDebug(true);
		dbManager.configAllowTransaction(true);
	}

	/**
	 * 从本地数据库加载数据 参数 channelId 频道Id
	 */
	public void loadFromDb(final String channelId) {
		// Only the list type is recorded here; the channel id goes straight to the thread, and the
		// channelId field is left as it was.
		listType = "2";
		new ColumnLoadThread(this, channelId).start();
	}
	

	/**
	 * 查询子栏目
	 * 
	 * @param channelId 频道Id
	 * @param pid 父栏目Id
	 * @return 子栏目列表，无数据时为空列表
	 */
	public ArrayList<ColumnEntity> queryColumns(String channelId, String pid) {
		// Runs on the calling thread, unlike loadFromDb, and still changes listType, which a later
		// onSuccess reads.
		listType = "3";
		ArrayList<ColumnEntity> data = new ArrayList<ColumnEntity>();
		try {
			List<ColumnEntity> resultList = dbManager.findAll(Selector.from(ColumnEntity.class)
					.where("parid", "=", pid).and("channelid", "=", channelId).orderBy("orderid"));
			if (resultList != null && resultList.size() > 0) {
				data = (ArrayList<ColumnEntity>) resultList;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 从网络读取数据，请求时携带本地保存的Flag
	 * 
	 * @param channelId
	 *            资源Id或应用Id
	 */
	public void requestColumns(String channelId) {
		// Both fields must be set before sending, since onSuccess reads them when the response
		// arrives.
		this.channelId = channelId;
		listType = "2";
		FlagStore store = new FlagStore(activity, dbManager);
		// The stored flag goes into the URL; when the response carries the same flag, the parser
		// leaves the cache as is and posts AppConfig.MSG_FAILURE.
		String flag = store.getFlag(channelId, listType);
		String url = UrlBuilder.getInstance().buildChannelUrl(channelId, flag);
		RequestSender.send(url, requestCode, this);
	}
	
	/**
	 * 请求子栏目数据
	 * @param channelId 所在频道Id
	 */
	public void requestSubColumns(String channelId) {
		this.channelId = channelId;
		listType = "3";
		String flag = new FlagStore(activity, dbManager).getFlag(channelId, listType);
		RequestSender.send(UrlBuilder.getInstance().buildCategoryUrl(channelId, flag),
				requestCode, this);
	}

	/**
	 * 请求数据成功
	 */
	@Override
	public void onSuccess(Bundle bundle, int taskkey) {
		String result = bundle.getString(NetConstants.KEY_RESULT);
		ColumnResponseParser parser = new ColumnResponseParser(activity, dbManager);
		// requestCode is static and shared, so any response sent with it is parsed with whatever
		// channelId and listType the latest request set.
		if(taskkey == requestCode){
			parser.parseResponse(result, handler, channelId, listType);
		}
	}

	@Override
	public void onFailure(Bundle bundle, int taskkey) {
		String result = bundle
				.getString(NetConstants.KEY_RESULT);
		// Only network and server errors show a toast; any other result is silent, but the failure
		// message below is sent in every case.
		if (NetConstants.ERROR_NET
				.equals(result)) {
			ToastManager.getInstance().show(
					activity.getString(R.string.bad_net), activity);
		} else if (NetConstants.ERROR_SERVER
				.equals(result)) {
			ToastManager.getInstance().show(
					activity.getString(R.string.server_error), activity);
		}
		Message msg = new Message();
		msg.what = AppConfig.MSG_FAILURE;
		handler.sendMessage(msg);
	}
}
