/*
 * Routes WeatherModel results back into WeatherAddCity on the main thread, keyed by message code.
 * A city-list reply triggers a db reload, the db result replaces the activity's full city list,
 * and code 1 refreshes the chosen-city grid in place of the search list.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragment;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherModel;

import java.util.ArrayList;

/**
 * 使用异步线程是否网络数据到页面
 */
class AddCityHandler extends Handler {
	final WeatherAddCity activity;

	AddCityHandler(WeatherAddCity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == WeatherModel.CODE_CITY_LIST) {
			// 城市列表信息，进db拿数据
			activity.weatherModel.loadCitiesFromDb();
		} else if (msg.what == 111) {
			// db数据，填入列表
			activity.allCities = (ArrayList<WeatherCityEntity>) msg.obj;
		} else if (msg.what == 1) {
			activity.showChosenCities();
			activity.cityList.setVisibility(View.GONE);
			activity.cityGrid.setVisibility(View.VISIBLE);
			// Code 1 makes WeatherFragmentHandler rebuild the home pager from the stored cities.
			WeatherFragment.handler.sendEmptyMessage(1);
		}
	}
}
