/*
 * Network listener registered by BannerServiceConnection that hides the banner fragment's top
 * prompt when the service reports the network available and otherwise shows a no-network warning
 * with a warning icon and a close icon.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.view.View;

import com.eldero.android.R;
import com.eldero.android.product.application.control.receiver.NetworkStateService;

class FragmentNetworkStateCallback implements NetworkStateService.NetworkStateListener {
	final BannerServiceConnection host;

	FragmentNetworkStateCallback(BannerServiceConnection bannerServiceConnection) {
		host = bannerServiceConnection;
	}
	
	@Override
	public void onNetworkStateChanged(boolean mobileNetWorkAvailable) {
		if (mobileNetWorkAvailable) {
			// The fragment is reached in two steps: this callback's connection, then that
			// connection's fragment.
			host.host.topPrompt.setVisibility(View.GONE);
		} else {
			host.host.topPrompt.setVisibility(View.VISIBLE);
			host.host.topPrompt
					.showPrompt(R.color.prompt_bg_color2,
							R.drawable.prompt_gantanhao, "当前无网络连接，请检查网络设置",
							R.color.prompt_text_color2, R.drawable.prompt_chahao);
		}
	}

}
