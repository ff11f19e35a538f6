/*
 * Opens the WeatherAddCity screen when clicked. It starts that screen from the activity held by
 * the owning WeatherListAdapter, which attaches this listener to the add-city button of its second
 * row.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.content.Intent;
import android.view.View;

import com.eldero.android.product.components.servicelife.weather.activity.WeatherAddCity;

class AddCityClickListener implements View.OnClickListener{
	
	final WeatherListAdapter owner;
	
	AddCityClickListener(WeatherListAdapter owner){
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent=new Intent(owner.activity,WeatherAddCity.class);
		owner.activity.startActivity(intent);
	}

}
