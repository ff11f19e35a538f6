/*
 * Reads every stored city row on a background thread and posts the result to the model's handler,
 * so the database query runs off the caller's thread; WeatherModel.loadCitiesFromDb starts it.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import android.os.Message;

import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

class CityLoadThread extends Thread {
	
	final WeatherModel model;
	
	CityLoadThread(WeatherModel weatherModel) {
		this.model = weatherModel;
	}
	
	@Override
	public void run() {
		ArrayList<WeatherCityEntity> cityList = new ArrayList<WeatherCityEntity>();
		try {
			cityList = (ArrayList<WeatherCityEntity>) this.model.dbUtils.findAll(WeatherCityEntity.class);
		} catch (DbException e) {
			// On a database error the empty list created above is what gets posted.
			e.printStackTrace();
		}
		// 111: message code for the city list loaded from the database
		Message message = new Message();
		message.what = 111;
		message.obj = cityList;
		this.model.handler.sendMessage(message);
	}
}
