/*
 * Receives the NetworkStateService binding started in checkNetwork, stores the service on the
 * fragment and registers a NetworkStateCallback so later connectivity changes update the prompt.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkServiceConnection implements ServiceConnection{
	final CardInfoListFragment fragment;
	NetworkServiceConnection(CardInfoListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
	
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// The binder is cast to NetworkStateService.NetworkBinder, and setting networkService here
		// is what lets onDestroy unbind later.
		fragment.networkService=((NetworkStateService.NetworkBinder)service).getService();
		if(fragment.networkService == null){
			Log.i("fpp123", "networkStateService == null");
		}else{
			fragment.networkService.setNetworkStateListener(new NetworkStateCallback(NetworkServiceConnection.this));
		}
	}
}
