/*
 * Sends empty message 0 to the owning WeatherListAdapter's handler when clicked, leaving what a
 * refresh does to that handler.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.view.View;

class RefreshClickListener implements View.OnClickListener{
	
	final WeatherListAdapter owner;
	
	RefreshClickListener(WeatherListAdapter adapter){
		this.owner=adapter;
	}

	@Override
	public void onClick(View v) {
		owner.handler.sendEmptyMessage(0);
	}

}
