/*
 * Records the result of an XG push unregistration, using RegisterCallback's message codes for the
 * resulting state. Success stores issuccess as false and sends what 111; failure keeps it true and
 * sends what 0. Both messages carry "success".
 */
package com.eldero.android.product.application.control.receiver;

import android.os.Message;

import com.eldero.android.platform.utils.PreferenceUtils;
import com.tencent.android.tpush.XGIOperateCallback;

/**
 * 反注册腾讯推送
 */
 final class UnregisterCallback implements XGIOperateCallback {
    @Override
    public void onSuccess(Object data, int flag) {
        PreferenceUtils.put(PushManager.appContext, "issuccess", Boolean.valueOf(false));
        Message m = new Message();
        m.what = 111;
        m.obj = "success";
        PushManager.handler.sendMessage(m);
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {
        PreferenceUtils.put(PushManager.appContext, "issuccess", Boolean.valueOf(true));
        Message m = new Message();
        m.what = 0;
        m.obj = "success";
        PushManager.handler.sendMessage(m);
    }

}
