/*
 * Connects InfoListFragment2 to NetworkStateService on binding: it casts the binder to
 * NetworkStateService.NetworkBinder, stores the service on the fragment, and registers an
 * InfoListNetworkStateCallback that reaches the fragment through this connection.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class InfoListNetworkConnection implements ServiceConnection{
	final InfoListFragment2 host;

	InfoListNetworkConnection(InfoListFragment2 infoListFragment2) {
		host = infoListFragment2;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Storing the service also makes onDestroy unbind it later, since unbinding depends on
		// this field being non-null.
		host.networkStateService = ((NetworkStateService.NetworkBinder) service).getService();
		if(host.networkStateService==null){
			Log.i("fpp123", "networkStateService == null");
		}else{
			host.networkStateService.setNetworkStateListener(new InfoListNetworkStateCallback(this));
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

}
