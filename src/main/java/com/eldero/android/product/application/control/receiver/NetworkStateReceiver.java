/*
 * Forwards connectivity broadcasts to the owning NetworkStateService's networkListener as a single
 * boolean from NetworkUtil.isNetworkAvailable. The listener is read on each broadcast, so one set
 * later is still used; while it is null the event is only logged and dropped.
 */
package com.eldero.android.product.application.control.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.eldero.android.platform.util.NetworkUtil;

/**
 * 网络状态变化广播监听
 */
class NetworkStateReceiver extends BroadcastReceiver {
    final NetworkStateService service;

    NetworkStateReceiver(NetworkStateService networkstateservice) {
        super();
        service = networkstateservice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if(service.networkListener == null) {
            Log.i("fpp123", "broadcast里的监听为空");
        } else {
            if(!NetworkUtil.isNetworkAvailable(context)) {
                Log.i("fpp123", "BroadcastReceiver无网络！");
                service.networkListener.onNetworkStateChanged(false);
            } else {
                service.networkListener.onNetworkStateChanged(true);
            }
        }
    }
}
