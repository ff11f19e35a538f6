/*
 * Watches connectivity broadcasts for as long as the service exists. A bound client gets the
 * service object through the binder, so it can set a NetworkStateListener.
 */
package com.eldero.android.product.application.control.receiver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

/**
 * 网络状态服务：绑定期间监听网络变化广播，把有网/无网通知给列表页面设置的监听
 */
public class NetworkStateService extends Service {

    /** 网络状态变化的监听，true 表示有网络 */
    public interface NetworkStateListener {
        void onNetworkStateChanged(boolean available);
    }

    public class NetworkBinder extends Binder {
        public NetworkStateService getService() {
            return NetworkStateService.this;
        }
    }

    /**
     * Package-visible and null until setNetworkStateListener is called; the receiver is handed
     * this service in onCreate.
     */
    NetworkStateListener networkListener;
    private final NetworkBinder binder = new NetworkBinder();
    private NetworkStateReceiver receiver;

    public void setNetworkStateListener(NetworkStateListener listener) {
        networkListener = listener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new NetworkStateReceiver(this);
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives exactly as
        // long as the service.
        registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
