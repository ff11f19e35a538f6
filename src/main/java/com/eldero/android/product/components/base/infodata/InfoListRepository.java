/*
 * Connects the list screen's Handler to its data sources: it opens the local database, starts the
 * local load, sends the network request and routes the callbacks. requestList stores pageType in a
 * field that onSuccess later hands to the parser, so a response is parsed with the type of the
 * latest request. LOAD_SUCCESS serves both as the request task id and as the success message code.
 */
package com.eldero.android.product.components.base.infodata;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.components.base.infoList.model.InfoReadEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

public class InfoListRepository implements ResponseCallback {

	/**
	 * Passed to RequestSender as the task id, checked in onSuccess, and reused as the success
	 * message code.
	 */
	public static int LOAD_SUCCESS = 111;

	private Activity activity;
	/**
	 * Package-private so LocalLoadThread can query it and post to handler.
	 */
	DbUtils dbManager;
	Handler handler;

	private int pageType;

	public InfoListRepository(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		dbManager = DbUtils.create(activity, "jmportal.db", 4, null);
		dbManager.configDebug(true);
		dbManager.configAllowTransaction(true);
	}

	/**
	 * 信息列表点击已读后标识数据表
	 */
	public void markRead(String infoId) {
		try {
			InfoReadEntity entity = new InfoReadEntity();
			entity.setInfoid(infoId);
			entity.setRead(true);
			// A failed write is only logged, so the item simply stays unread.
			dbManager.saveOrUpdate(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Queries on a separate thread; the cached rows arrive at the handler as message 123.
	 */
	public void loadLocal() {
		// 首先加载本地的数据
		new LocalLoadThread(this).start();
	}

	/**
	 * 向服务器请求数据
	 */
	public void requestList(String lastSendTime, int requestType) {
		this.pageType = requestType;
		FlagStore flagStore = new FlagStore(activity, dbManager);
		String flag = flagStore.getFlag("1", "7");
		// The flag saved from the previous response is sent with the request.
		RequestSender.send(UrlBuilder.getInstance().buildSendTimeUrl(lastSendTime, flag, requestType), LOAD_SUCCESS, this);
	}

	@Override
	public void onSuccess(Bundle data, int taskId) {
		String response = data.getString(NetConstants.KEY_RESULT);
		InfoListParser parser = new InfoListParser(activity, dbManager);
		// Responses with any other task id are ignored, and the handler receives no message.
		if (taskId == LOAD_SUCCESS) {
			parser.parseResponse(response, handler, pageType);
		}
	}

	@Override
	public void onFailure(Bundle data, int taskId) {
		String errorType = data.getString(NetConstants.KEY_RESULT);
		// Any other error type shows no toast, but REQUEST_FAIL is still sent below.
		if (NetConstants.ERROR_NET.equals(errorType)) {
			ToastManager.getInstance().show(activity.getString(R.string.bad_net), activity);
		} else if (NetConstants.ERROR_SERVER.equals(errorType)) {
			ToastManager.getInstance().show(activity.getString(R.string.server_error), activity);
		}

		Message msg = new Message();
		msg.what = AppConfig.REQUEST_FAIL;
		handler.sendMessage(msg);
	}

}
