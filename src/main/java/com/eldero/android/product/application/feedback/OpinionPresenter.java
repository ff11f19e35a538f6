/*
 * Sends feedback submissions and feedback-list requests through RequestSender and turns the
 * replies into Handler messages for the screen. Each request is tagged with SUBMIT_CODE or
 * LIST_CODE. The same code comes back in onSuccess to choose how the body is parsed, and it is
 * reused as the message's what value. A submit posts a message only when the server reports result
 * "true", and a list fetch always posts a list. Any failure posts AppConfig.FAILURE_CODE after an
 * optional toast.
 */
package com.eldero.android.product.application.feedback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.application.feedback.entity.OpinionInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpinionPresenter implements ResponseCallback {
	/**
	 * These serve both as request codes passed to RequestSender and as the what of messages sent
	 * to handler, so the handler tells replies apart by these values.
	 */
	public static int SUBMIT_CODE = 111;
	public static int LIST_CODE = 222;
	private Context context;
	private Handler handler;

	public OpinionPresenter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 提交意见
	 */
	public void submitOpinion(String content, String linkType, String loginName) {
		String requestUrl = UrlBuilder.getInstance().getDefaultUrl();
		Log.i("fpp123", "反馈requestUrl" + requestUrl);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("siteid", AppConfig.SITE_ID);
		params.put("clienttype", AppConfig.CLIENT_TYPE);
		params.put("uuid", AppConfig.UUID);
		params.put("version", AppConfig.VERSION);
		params.put("loginname", loginName);
		params.put("content", content);
		params.put("contact", linkType);
		// One Date is read so that uniquecode and the string fed to StringUtils.encrypt share the
		// same millisecond value.
		Date now = new Date();
		params.put("uniquecode", now.getTime() + "");
		params.put("tokenuuid",StringUtils.encrypt(now.getTime() + "YOUR_TOKEN_SALT" + AppConfig.UUID));
		RequestSender.send(requestUrl, params, SUBMIT_CODE, this);
	}

	/**
	 * 得到最新的记录
	 */
	public void loadOpinions(String loginName, int totalCount, String motifyTime) {
		// The list request carries its parameters in the URL built by UrlBuilder, so the send
		// overload without a params map is used.
		String requestUrl = UrlBuilder.getInstance().buildSendTimeLoginUrl(loginName, totalCount, motifyTime);
		RequestSender.send(requestUrl, LIST_CODE, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int code) {
		String result = bundle.getString(NetConstants.KEY_RESULT);
		if (code == SUBMIT_CODE) {
			// The server's errormsg is toasted whether result is "true" or not, but only "true"
			// posts SUBMIT_CODE. A false or missing result, or malformed JSON, posts nothing to
			// the handler.
			try {
				JSONObject jsonObject = new JSONObject(result);
				Message msg = new Message();
				String errormsg = "";
				if (!jsonObject.isNull("errormsg")) {
					errormsg = jsonObject.getString("errormsg");
				}
				if (!jsonObject.isNull("result")) {
					String resultCode = jsonObject.getString("result");
					if ("true".equals(resultCode)) {
						if (!"".equals(errormsg)) {
							Toast.makeText(context, errormsg, Toast.LENGTH_SHORT).show();
						}
						msg.what = SUBMIT_CODE;
						handler.sendMessage(msg);
					} else {
						if (!"".equals(errormsg)) {
							Toast.makeText(context, errormsg, Toast.LENGTH_SHORT).show();
						} 
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (code == LIST_CODE) {
			 new ArrayList<OpinionInfo>();
			// parseOpinions never returns null, so the handler receives an empty list when the
			// reply has no entries or cannot be parsed.
			ArrayList<OpinionInfo> mList = parseOpinions(result);
			Message msg = new Message();
			msg.what = LIST_CODE;
			msg.obj = mList;
			handler.sendMessage(msg);
		}
	}
	
	

	@Override
	public void onFailure(Bundle bundle, int code) {
		String message = bundle.getString(NetConstants.KEY_RESULT);
		if (NetConstants.ERROR_NET.equals(message)) {
			ToastManager.getInstance().show(context.getString(R.string.bad_net),context);
		} else if (NetConstants.ERROR_SERVER.equals(message)) {
			ToastManager.getInstance().show(context.getString(R.string.server_error), context);
		}
		// Sent after any failure, including error strings that match neither known constant and so
		// show no toast.
		Message msg = new Message();
		msg.what = com.eldero.android.product.api.AppConfig.FAILURE_CODE;
		handler.sendMessage(msg);
	}

	/**
	 * 解析意见反馈列表
	 */
	private ArrayList<OpinionInfo> parseOpinions(String result) {
		// The list is built outside the try, so entries parsed before a JSONException are still
		// returned. A missing or null infolist yields an empty list.
		ArrayList<OpinionInfo> mList = new ArrayList<OpinionInfo>();
		try {
			JSONObject jsonObject = new JSONObject(result);
			if (!jsonObject.isNull("infolist")) {
				JSONArray jsonArray = jsonObject.getJSONArray("infolist");
				for (int i = 0; i < jsonArray.length(); i++) {
					OpinionInfo oi = new OpinionInfo();
					JSONObject object = jsonArray.getJSONObject(i);
					// Each field is copied only when its key is present and non-null, so absent
					// keys leave the matching OpinionInfo property null. For example,
					// {"content":"hi"} gives an entry with only content set.
					if (!object.isNull("iid")) {
						String infoid = object.getString("iid");
						oi.setInfoId(infoid);
					}
					if (!object.isNull("siteid")) {
						String siteid = object.getString("siteid");
						oi.setSiteId(siteid);
					}
					if (!object.isNull("content")) {
						String content = object.getString("content");
						oi.setContent(content);
					}
					if (!object.isNull("contact")) {
						String contact = object.getString("contact");
						oi.setContact(contact);
					}
					if (!object.isNull("createtime")) {
						String createtime = object.getString("createtime");
						oi.setCreateTime(createtime);
					}
					if (!object.isNull("loginname")) {
						String loginname = object.getString("loginname");
						oi.setLoginName(loginname);
					}
					mList.add(oi);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}
}
