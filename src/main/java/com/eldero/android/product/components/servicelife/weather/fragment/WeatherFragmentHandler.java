/*
 * Steers WeatherFragment: code 1 rereads the chosen cities and rebuilds the pager, code 0 jumps to
 * the page in arg1.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.os.Handler;
import android.os.Message;

/**
 * 刷新城市页面或切换当前城市的handler
 */
class WeatherFragmentHandler extends Handler {
	final WeatherFragment fragment;

	WeatherFragmentHandler(WeatherFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {// 重新加载城市信息
			fragment.setupPager();
		} else if (msg.what == 0) {// 切换到指定城市

			// The sender must pass an index within the page count.
			fragment.currentIndex = msg.arg1;
			fragment.pager.setCurrentItem(fragment.currentIndex);
		}
	}
}
