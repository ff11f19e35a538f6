/*
 * Applies checkNetwork's prompt logic to later connectivity changes: losing the network shows the
 * no-connection banner with its close icon, and regaining it hides the prompt.
 */
package com.eldero.android.product.components.base.cardInfoList.view;

import android.util.Log;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkStateCallback implements NetworkStateService.NetworkStateListener{
	final NetworkServiceConnection connection;
	NetworkStateCallback(NetworkServiceConnection connection){
		this.connection = connection;
	}
	
	@Override
	public void onNetworkStateChanged(boolean hasNetwork) {
		if(hasNetwork){
            Log.i("fpp123", "GetState有网");
            // This hides whatever the prompt is showing at the time, including the banner with the
            // count of updated items.
            connection.fragment.promptMessage.setVisibility(View.GONE);
		}else{
			Log.i("fpp123", "GetState没网");
			connection.fragment.promptMessage.setVisibility(View.VISIBLE);
			connection.fragment.promptMessage.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao, 
					"当前无网络连接，请检查网络设置", 
					R.color.prompt_text_color2, R.drawable.prompt_chahao);
		}
	}
}
