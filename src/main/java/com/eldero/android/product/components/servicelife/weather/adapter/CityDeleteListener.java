/*
 * Removes one chosen city when clicked. It builds a WeatherModel from the adapter's activity and
 * null, removes the city id at the position captured when the cell was drawn, then sends empty
 * message 1 to the adapter's handler.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.view.View;

import com.eldero.android.product.components.servicelife.weather.model.WeatherModel;

class CityDeleteListener implements View.OnClickListener{
	
	final CityChooseAdapter adapter;
	final int position;
	
	CityDeleteListener(CityChooseAdapter adapter,int position){
		this.adapter=adapter;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		new WeatherModel(adapter.activity,null).removeChosenCity(adapter.cities.get(position).getCityid());
		adapter.handler.sendEmptyMessage(1);
	}

}
