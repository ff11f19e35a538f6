/*
 * Network listener registered by InfoListNetworkConnection that logs each change and toggles
 * InfoListFragment2's top prompt: hidden when the service reports the network available, otherwise
 * shown as a no-network warning with a warning icon and a close icon.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.util.Log;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class InfoListNetworkStateCallback implements NetworkStateService.NetworkStateListener{
	final InfoListNetworkConnection host;

	InfoListNetworkStateCallback(InfoListNetworkConnection infoListNetworkConnection) {
		host = infoListNetworkConnection;
	}

	@Override
	public void onNetworkStateChanged(boolean mobileNetWorkAvailable) {
		if(mobileNetWorkAvailable){
			Log.i("fpp123", "GetState有网");
			host.host.topPromptMessage.setVisibility(View.GONE);
		}else{
			Log.i("fpp123", "GetState没网");
			// The prompt is made visible before showPrompt fills it, so the warning appears even
			// if an earlier "hide" action or timer had hidden it.
			host.host.topPromptMessage.setVisibility(View.VISIBLE);
			host.host.topPromptMessage
					.showPrompt(R.color.prompt_bg_color2,
							R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
							R.color.prompt_text_color2, R.drawable.prompt_chahao);
		}
	}

}
