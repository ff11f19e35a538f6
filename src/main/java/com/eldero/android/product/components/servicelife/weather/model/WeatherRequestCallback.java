package com.eldero.android.product.components.servicelife.weather.model;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.util.NetResult;
import com.eldero.android.platform.util.http.ResponseCallback;
import com.eldero.android.product.config.AppConfig;

class WeatherRequestCallback implements ResponseCallback {
	
	final String cityId;
	final WeatherModel model;
	
	WeatherRequestCallback(WeatherModel weatherModel, String cityId) {
		this.model = weatherModel;
		this.cityId = cityId;
	}
	
	/**
	 * Parsing runs on whatever thread RequestSender calls back on. The results reach the UI only
	 * through the handler.
	 */
	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		String jsonStr = bundle.getString(NetResult.KEY_RESULT);
		WeatherParser parser = new WeatherParser(this.model.context, this.model.dbUtils);
		parser.parseWeather(jsonStr, cityId, this.model.handler);
	}

	/**
	 * This mirrors WeatherModel.onFailure, so that weather and city-list failures report to the
	 * handler the same way.
	 */
	@Override
	public void onFailure(Bundle bundle, int requestCode) {
		String error = bundle.getString(NetResult.KEY_RESULT);
		if (NetResult.STATUS_BAD_NET.equals(error)) {
			ToastManager.getInstance().showToast(
					this.model.context.getString(R.string.bad_net), this.model.context);
		} else if (NetResult.STATUS_SERVER_ERROR.equals(error)) {
			ToastManager.getInstance().showToast(
					this.model.context.getString(R.string.server_error), this.model.context);
		}
		Message message = new Message();
		message.what = AppConfig.MSG_ERROR;
		this.model.handler.sendMessage(message);		
	}
}
