/*
 * Carries one city id from WeatherModel.requestWeather to the weather reply. Successful replies go
 * to WeatherParser with the model's context, database and handler. Failures become a toast plus
 * MSG_ERROR on the same handler.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import android.os.Bundle;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.api.AppConfig;

class WeatherRequestCallback implements ResponseCallback {
	
	/**
	 * Kept here because the callback methods receive only the bundle and request code, not the
	 * city that was asked for.
	 */
	final String cityId;
	final WeatherModel model;
	
	WeatherRequestCallback(WeatherModel weatherModel, String cityId) {
		this.model = weatherModel;
		this.cityId = cityId;
	}
	
	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		String jsonStr = bundle.getString(NetConstants.KEY_RESULT);
		WeatherParser parser = new WeatherParser(this.model.context, this.model.dbUtils);
		// parseWeather posts exactly one message itself, so nothing is sent here.
		parser.parseWeather(jsonStr, cityId, this.model.handler);
	}

	@Override
	public void onFailure(Bundle bundle, int requestCode) {
		String error = bundle.getString(NetConstants.KEY_RESULT);
		if (NetConstants.ERROR_NET.equals(error)) {
			ToastManager.getInstance().show(
					this.model.context.getString(R.string.bad_net), this.model.context);
		} else if (NetConstants.ERROR_SERVER.equals(error)) {
			ToastManager.getInstance().show(
					this.model.context.getString(R.string.server_error), this.model.context);
		}
		// Sent for every failure, even when the error matches neither constant and no toast was
		// shown.
		Message message = new Message();
		message.what = AppConfig.MSG_ERROR;
		this.model.handler.sendMessage(message);		
	}
}
