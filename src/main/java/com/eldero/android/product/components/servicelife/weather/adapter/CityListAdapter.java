/*
 * Shows a list of WeatherCityEntity items as rows that carry only the city name. The constructor
 * keeps the caller's list itself, so edits to it appear once the list is redrawn, and positions
 * double as item ids.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityEntity;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<WeatherCityEntity> cities;

	public CityListAdapter(Activity activity,
			ArrayList<WeatherCityEntity> cities) {
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cities.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View arg1, ViewGroup arg2) {
		// A fresh row is inflated on every call and the recycled view in arg1 is never used, so no
		// state can pass between rows.
		View layout = LayoutInflater.from(activity).inflate(
				R.layout.weather_city_list_item, null);

		TextView cityName = (TextView) layout.findViewById(R.id.city_name_list);
		cityName.setText(cities.get(position).getCityName());

		return layout;
	}

}
