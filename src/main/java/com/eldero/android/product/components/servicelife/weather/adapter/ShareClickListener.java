/*
 * Builds a one-line share text from the owner's current weather and air-quality advice, then opens
 * a OnekeyShare dialog over the owner's activity.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

class ShareClickListener implements View.OnClickListener{
	
	final WeatherListAdapter owner;
	
	ShareClickListener(WeatherListAdapter adapter){
		this.owner=adapter;
	}

	/**
	 * The text is assembled at click time, so it reflects whatever weatherData the adapter holds
	 * when the button is tapped.
	 */
	@Override
	public void onClick(View v) {
		
		// Needs both getCurrentWeather and getAirQuality non-null; otherwise the click throws.
		String shareContent=owner.weatherData.getCurrentWeather().getCity()+"今天"+owner.weatherData.getCurrentWeather().getWeather()+"，当前温度"+owner.weatherData.getCurrentWeather().getTemperature()+"℃，"+owner.weatherData.getCurrentWeather().getWind()+"，PM2.5值"+owner.weatherData.getCurrentWeather().getPm25()+"，空气质量"+owner.weatherData.getAirQuality().getAdvice()+"。";
		
		OnekeyShare share = new OnekeyShare();
		share.setText(shareContent);
		share.setSilent(false);
		share.show(owner.activity);
	}

}
