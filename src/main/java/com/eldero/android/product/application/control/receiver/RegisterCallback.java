/*
 * Records the result of an XG push registration and reports it through PushManager's handler.
 * Success stores issuccess as true and sends what 0 with "success"; failure stores false and sends
 * what 111 with "fail". PushManager's constructor must have run first, since both paths read its
 * static context and handler.
 */
package com.eldero.android.product.application.control.receiver;

import android.os.Message;
import android.util.Log;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 注册腾讯推送
 */
final class RegisterCallback implements XGIOperateCallback {

    @Override
    public void onSuccess(Object data, int flag) {
        PreferenceUtils.put(PushManager.appContext, "issuccess", Boolean.valueOf(true));
        Log.i("fpp123", "initXGPush success");
        Message m = new Message();
        m.what = 0;
        m.obj = "success";
        PushManager.handler.sendMessage(m);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        PreferenceUtils.put(PushManager.appContext, "issuccess", Boolean.valueOf(false));
        Log.i("fpp123", "initXGPush false");
        Message m = new Message();
        m.what = 111;
        m.obj = "fail";
        PushManager.handler.sendMessage(m);
    }

}
