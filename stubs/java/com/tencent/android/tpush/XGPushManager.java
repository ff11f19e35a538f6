// Stand-in for Tencent XG push: registering answers success with a device token, unregistering answers success, both on the main thread.
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

public class XGPushManager {

    /**
     * Never fails here; real XG registration can call onFail.
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        final String token = "xg-" + Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token, 0);
            }
        });
    }

    public static void unregisterPush(Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(null, 0);
            }
        });
    }
}
