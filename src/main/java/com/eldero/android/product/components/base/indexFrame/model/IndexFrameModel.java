/*
 * Supplies the index frame menu data in two ways. loadIndexFrame reads cached IndexFrameEntity
 * rows from jmportal.db on a background thread. requestMenuData fetches the simple list over the
 * network, tagged with REQUEST_CODE. On success the response text and this dbManager go to an
 * IndexFrameParser, which reports through handler. On failure a toast names the error and handler
 * receives AppConfig.MSG_DONE.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.R;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.api.UrlBuilder;
import com.lidroid.xutils.DbUtils;

/**
 * 数据model类
 */
public class IndexFrameModel implements ResponseCallback {

	private Context context;
	
	Handler handler;

	/** 首页menu列表id */
	public static int REQUEST_CODE= 0;

	/** 构造函数 */
	public IndexFrameModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		dbManager = DbUtils.create(context, "jmportal.db", 4, null);
		dbManager.configDebug(true);
		dbManager.configAllowTransaction(true);
	}
	
	/** 异步加载首页列表数据*/
	public void loadIndexFrame() {
		new IndexFrameLoadTask(this).start();
	}
	
	
	/**请求simple列表*/
	public void requestMenuData(){
		String url = UrlBuilder.getInstance().buildSimpleUrl();
		Log.i("dbg123", "左侧"+url);
		RequestSender.send(url, REQUEST_CODE, this);
	}

	/**
	 * 请求成功的处理
	 */

	@Override
	public void onSuccess(Bundle data, int code) {
		String result = data.getString(NetConstants.KEY_RESULT);
		Log.i("dbg123", "jsonBack"+result);
		IndexFrameParser indexFrameParser = new IndexFrameParser(context,dbManager);
		// Only responses tagged with REQUEST_CODE are parsed; for any other code nothing is sent
		// to handler.
		if (code == REQUEST_CODE) {
			indexFrameParser.parse(result,handler);
		}
	}

	/** 请求失败的处理 */
	@Override
	public void onFailure(Bundle data, int code) {
		String errorType = data.getString(NetConstants.KEY_RESULT);
		if (NetConstants.ERROR_NET.equals(errorType)) {
			ToastManager.getInstance().show(context.getString(R.string.bad_net), context);
		} else if (NetConstants.ERROR_SERVER.equals(errorType)) {
			ToastManager.getInstance().show(context.getString(R.string.server_error), context);
		}
		// Sent on every failure, even when the error type matched neither branch and no toast was
		// shown.
		Message message = new Message();
		message.what = com.eldero.android.product.api.AppConfig.MSG_DONE;
		handler.sendMessage(message);
	}
	
	/**xUtils数据操作*/
	DbUtils dbManager;
}
