/*
 * Receives Tencent XG push callbacks and, when the user's push switch is on, opens the content
 * behind a tapped notification. Each callback re-reads issetting_pushopen from config_info, which
 * defaults to false, so pushes do nothing until the setting is stored as true. A click with action
 * type 0 parses the custom JSON, takes its id and asks InfoListModel for that item through
 * messageHandler. MessageHandler then starts the screen from the context saved here.
 */
package com.eldero.android.product.application.control.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.infoList.model.InfoListModel;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送-----消息接收器
 */
@SuppressLint("HandlerLeak")
public class MessageReceiver extends XGPushBaseReceiver {
	private SharedPreferences prefs;
	private Boolean pushOpen;
	private String pushId;
	Context context ;
	/**
	 * Replaced by MessageHandler with each fetched entity.
	 */
	InfoListEntity infoEntity = new InfoListEntity();
	@Override
	public void onDeleteTagResult(Context arg0, int arg1, String arg2) {
	}

	@Override
	public void onTextMessage(Context arg0, XGPushTextMessage arg1) {
		// Only records the context when pushes are enabled; the message body is not read.
		prefs = arg0.getSharedPreferences("config_info",Context.MODE_PRIVATE);
		pushOpen = prefs.getBoolean("issetting_pushopen", false);
		if(pushOpen){
			Log.i("fpp123", "ispushopen onTextMessage");
			this.context = arg0;
		}else{
			Log.i("fpp123", "ispushopen onTextMessage return");
		}

		
	}

	@Override
	public void onNotifactionClickedResult(Context arg0, XGPushClickedResult arg1) {

		//禁止打开消息
		prefs = arg0.getSharedPreferences("config_info",Context.MODE_PRIVATE);
		pushOpen = prefs.getBoolean("issetting_pushopen", false);
		Log.i("fpp123", "messageopen=="+pushOpen);
		if(pushOpen){
			context = arg0 ;
			// Only action type 0 is handled. For example, custom content {"id":"42"} requests item
			// "42" with an empty second argument. A missing or null id requests nothing, and
			// malformed JSON is only logged.
			if (arg1.getActionType() == 0L) {
				String custom = arg1.getCustomContent();
				try {
					JSONObject jsonObject = new JSONObject(custom);
					if (!jsonObject.isNull("id")) {
						pushId = jsonObject.getString("id");
						new InfoListModel(context, messageHandler).requestInfo(pushId,"");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}else{
			Log.i("fpp123", "屏蔽消息");
		}



		
	}

	@Override
	public void onNotifactionShowedResult(Context arg0, XGPushShowedResult arg1) {
		prefs = arg0.getSharedPreferences("config_info",Context.MODE_PRIVATE);
		pushOpen = prefs.getBoolean("issetting_pushopen", false);
		if(pushOpen){
			Log.i("fpp123", "ispushopen onNotifactionShowedResult");
			this.context = arg0;
		}else{
			Log.i("fpp123", "ispushopen onNotifactionShowedResult return");
		}

		
	}

	@Override
	public void onRegisterResult(Context arg0, int arg1,
			XGPushRegisterResult arg2) {
	}

	@Override
	public void onSetTagResult(Context arg0, int arg1, String arg2) {
	}

	@Override
	public void onUnregisterResult(Context arg0, int arg1) {
	}

	/**
	 * Initialized with the other fields at construction, so it exists before any callback passes
	 * it to InfoListModel.
	 */
	public Handler messageHandler = new MessageHandler(this);
}
