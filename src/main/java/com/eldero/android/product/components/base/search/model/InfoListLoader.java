/*
 * Runs a keyword search. requestInfoList builds the URL from the resource ids, keyword and page,
 * then sends it with REQUEST_CODE 111 and this object as the callback. A successful response is
 * parsed by InfoListParser into InfoListEntity items and posted to handler with what set to
 * REQUEST_CODE. A failure shows a toast for network or server errors and then posts
 * AppConfig.MSG_DONE.
 */
package com.eldero.android.product.components.base.search.model;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import java.util.ArrayList;

public class InfoListLoader implements ResponseCallback {

	private Handler handler;
	private Activity activity;

	/** 检索列表请求id */
	public static int REQUEST_CODE = 111;

	public InfoListLoader(Activity activity, Handler handler) {
		this.activity=activity;
		this.handler = handler;
	}

	/** 请求检索信息列表 */
	public void requestInfoList(String resourceids, String keyword, int currentpage) {
		String url = UrlBuilder.getInstance().buildKeywordSearchUrl(resourceids,keyword, currentpage);
		RequestSender.send(url, REQUEST_CODE, this);
	}

	/** 请求成功的处理 */
	@Override
	public void onSuccess(Bundle data, int code) {
		String result = data.getString(NetConstants.KEY_RESULT);
		InfoListParser infoListParser = new InfoListParser(activity);
		ArrayList<InfoListEntity> flipBrolist = new ArrayList<InfoListEntity>();
		Message msg = new Message();
		// For any other code the message is still sent, with the default what of 0 and a null obj.
		if (code == REQUEST_CODE) {
			flipBrolist.clear();
			// Replaces the cleared list with the parser's own list, which is empty rather than
			// null when the body cannot be parsed.
			flipBrolist = infoListParser.parseInfoList(result);
			msg.what = REQUEST_CODE;
			msg.obj = flipBrolist;
		}
		handler.sendMessage(msg);
	}

	/** 请求失败的处理 */
	@Override
	public void onFailure(Bundle data, int code) {
		String errorType = data.getString(NetConstants.KEY_RESULT);
		if (NetConstants.ERROR_NET.equals(errorType)) {
			ToastManager.getInstance().show(activity.getString(R.string.bad_net), activity);
		} else if (NetConstants.ERROR_SERVER.equals(errorType)) {
			ToastManager.getInstance().show("未能检索到任何信息", activity);
		}
		Message message = new Message();
		message.what = com.eldero.android.product.api.AppConfig.MSG_DONE;
		handler.sendMessage(message);
	}

}
