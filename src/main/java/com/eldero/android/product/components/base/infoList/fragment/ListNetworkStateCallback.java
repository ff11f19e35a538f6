/*
 * Network listener registered by ListServiceConnection that logs each change and toggles
 * InfoListFragment's top prompt: hidden when the service reports the network available, otherwise
 * shown as a no-network warning with a warning icon and a close icon.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.util.Log;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class ListNetworkStateCallback implements NetworkStateService.NetworkStateListener{
	final ListServiceConnection host;

	ListNetworkStateCallback(ListServiceConnection listServiceConnection) {
		host = listServiceConnection;
	}
	
	@Override
        public void onNetworkStateChanged(boolean mobileNetWorkAvailable) {
                if(mobileNetWorkAvailable){
                        Log.i("fpp123", "GetState有网");
                        // The fragment is reached through the connection that registered this
                        // callback, so the two share the fragment's lifetime.
                        host.host.topPrompt.setVisibility(View.GONE);
                }else{
                        Log.i("fpp123", "GetState没网");
                        // The prompt is made visible before it is filled, so the warning shows
                        // even after an earlier hide.
                        host.host.topPrompt.setVisibility(View.VISIBLE);
                        host.host.topPrompt.showPrompt(
                                        R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置", R.color.prompt_text_color2, R.drawable.prompt_chahao);
                }
        }
}
