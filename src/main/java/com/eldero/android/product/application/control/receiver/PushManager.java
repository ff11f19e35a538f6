/*
 * Turns Tencent XG push on or off and uses the stored "issuccess" flag to skip redundant calls.
 * The constructor fills the static context and handler that both static methods and the register
 * and unregister callbacks read, so it must run before registerPush or unregisterPush.
 * registerPush acts only when the flag is false, unregisterPush only when it is true; the
 * callbacks then rewrite the flag.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.tencent.android.tpush.XGPushManager;

/**
 * 腾讯推送---开启、关闭的管理类
 */
public class PushManager {
	public static Context appContext;
	static Handler handler;
	private static boolean registered;

	public PushManager(Handler handler,Context context){
		PushManager.appContext=context;
		PushManager.handler=handler;
	}

	/**腾讯推送
	 * 开启 register the xGPush
	 */
	public static void registerPush(){
		//ture:注册成功
		registered = (Boolean)PreferenceUtils.get(appContext,"issuccess", false);
		Log.i("fpp123"," XGPushSwitch registerSuccessed"+registered);
		if(!registered){
			XGPushManager.registerPush(appContext,new RegisterCallback());
		}
	}
	/**腾讯推送
	 * 关闭 unregister the xGPush
	 */	
	public static void unregisterPush(){
		//当前为注册状态
		registered = (Boolean)PreferenceUtils.get(appContext,"issuccess", false);
		Log.i("fpp123"," 反 XGPushSwitch registerSuccessed"+registered);
		if(registered){
			XGPushManager.unregisterPush(appContext,new UnregisterCallback());
		}
	}
}
