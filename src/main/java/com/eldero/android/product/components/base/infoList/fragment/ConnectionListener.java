/*
 * Receives the binding to NetworkStateService for InfoListSimpleFragment, stores the service on
 * the fragment and registers a NetworkStateListener on it.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.eldero.android.product.application.control.receiver.NetworkStateService;

class ConnectionListener implements ServiceConnection
{
	final InfoListSimpleFragment fragment;

	ConnectionListener(InfoListSimpleFragment infolistsimplefragment)
	{
		fragment = infolistsimplefragment;
	}

	/**
	 * Nothing is cleared on disconnect, so the fragment's networkService keeps its last value.
	 */
	@Override
	public void onServiceDisconnected(ComponentName componentname)
	{
	}

	@Override
	public void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		// The cast expects the service to return its NetworkBinder; once networkService is
		// non-null, the fragment's onDestroy will unbind.
		fragment.networkService = ((NetworkStateService.NetworkBinder) ibinder).getService();
		if (fragment.networkService == null)
		{
			Log.i("fpp123", "networkStateService == null");
		}
		else
		{
			fragment.networkService.setNetworkStateListener(new NetworkStateListener(this));
		}
	}
}
