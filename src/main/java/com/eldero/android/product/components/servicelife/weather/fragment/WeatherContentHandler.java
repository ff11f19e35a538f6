/*
 * Applies one page's weather reply. Every message first dismisses the wait dialog and ends the
 * pull-to-refresh state, so the page is not left waiting whatever the code; CODE_WEATHER then
 * rebuilds the list and background, and code 0 requests again.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.product.components.servicelife.weather.adapter.WeatherListAdapter;
import com.eldero.android.product.components.servicelife.weather.model.WeatherData;
import com.eldero.android.product.components.servicelife.weather.model.WeatherModel;

/**
 * 关闭等待弹窗并处理天气数据的handler
 */
class WeatherContentHandler extends Handler {
	final WeatherContentFragment fragment;

	WeatherContentHandler(WeatherContentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		fragment.dialog.dismiss();
		fragment.listView.onRefreshComplete();
		if (msg.what == WeatherModel.CODE_WEATHER) {// 服务器报文返回的天气信息
			fragment.weatherData = (WeatherData) msg.obj;

			// The adapter gets the fragment's handler, which is this handler object.
			fragment.adapter = new WeatherListAdapter(fragment.getActivity(), fragment.weatherData, fragment.handler);
			fragment.listView.setAdapter(fragment.adapter);
			// New data resets the shared home background to fully transparent, the same state
			// WeatherFragment sets on creation.
			WeatherFragment.backgroundView.getBackground().setAlpha(0);
			fragment.currentWeather = fragment.weatherData.getCurrentWeather();
			WeatherContentFragment.weatherText = fragment.currentWeather.getWeather();
			Log.i("fpp123", "123" + WeatherContentFragment.weatherText);
			fragment.updateBackground();
		} else if (msg.what == 0) {// 重新取数据
			
			// Code 0 comes from the refresh button; a failed request sends MSG_ERROR, not 0.
			fragment.requestWeather();
		}
	}
}
