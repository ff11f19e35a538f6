/*
 * Mirrors connectivity changes from NetworkStateService onto the top prompt of the fragment held
 * by the given ConnectionListener: when connected it hides the prompt, and when disconnected it
 * shows the no-network message.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.util.Log;
import android.view.View;

import com.eldero.android.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class NetworkStateListener implements NetworkStateService.NetworkStateListener {
	final ConnectionListener banner;

	NetworkStateListener(ConnectionListener owner) {
		banner = owner;
	}

	@Override
	public void onNetworkStateChanged(boolean enabled) {
		if (enabled) {
			Log.i("fpp123", "GetState有网");
			// Prompt is reached through the connection's fragment field and is updated
			// directly from the callback.
			this.banner.fragment.topPrompt.setVisibility(View.GONE);
		} else {
			Log.i("fpp123", "GetState没网");
			// Same colours, icons and text as the initial check in checkNetwork, so both paths
			// look alike.
			this.banner.fragment.topPrompt.setVisibility(View.VISIBLE);
			this.banner.fragment.topPrompt.showPrompt(R.color.prompt_bg_color2, R.drawable.prompt_gantanhao,
					"当前无网络连接，请检查网络设置", R.color.prompt_text_color2,R.drawable.prompt_chahao);
		}
	}
}
