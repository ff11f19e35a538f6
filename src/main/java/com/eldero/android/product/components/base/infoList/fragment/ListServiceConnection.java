/*
 * Connects InfoListFragment to NetworkStateService when the bind completes: the binder is cast to
 * NetworkStateService.NetworkBinder, the service is stored as networkService, and a
 * ListNetworkStateCallback is registered that toggles the fragment's top prompt.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class ListServiceConnection implements ServiceConnection{
	final InfoListFragment host;

	ListServiceConnection(InfoListFragment infoFragment) {
		host = infoFragment;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		host.networkService = ((NetworkStateService.NetworkBinder) service).getService();
		// A null service is only logged, and the prompt then stops following network changes.
		if (host.networkService == null) {
			Log.i("fpp123", "networkStateService == null");
		} else {
			host.networkService
					.setNetworkStateListener(new ListNetworkStateCallback(this));
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {

	}
}
