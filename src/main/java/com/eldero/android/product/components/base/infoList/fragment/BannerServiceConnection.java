/*
 * Links the banner fragment to NetworkStateService once it binds. The returned binder is cast to
 * NetworkStateService.NetworkBinder, the service is stored on the host as networkService, and a
 * FragmentNetworkStateCallback is registered that reaches the fragment back through this
 * connection to show or hide its top prompt.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class BannerServiceConnection implements ServiceConnection{
        final BannerInfoListFragment host;

        BannerServiceConnection(BannerInfoListFragment bannerInfoListFragment) {
                host = bannerInfoListFragment;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
                host.networkService = ((NetworkStateService.NetworkBinder) service).getService();
                // When getService returns null, only a log line is written and no listener is
                // registered, so the prompt is not updated on later network changes.
                if(host.networkService==null){
                        Log.i("fpp123", "networkStateService == null");
                }else{
                        host.networkService.setNetworkStateListener(new FragmentNetworkStateCallback(this));
                }
        }

        /**
         * Disconnection changes nothing, so host.networkService keeps the last service it was
         * given.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

}
