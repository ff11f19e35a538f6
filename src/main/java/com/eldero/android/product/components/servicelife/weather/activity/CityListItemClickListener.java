/*
 * Handles a tap on a search result: looks up the city at that position, saves it as a chosen city
 * unless its id is already chosen, then clears the search box and asks the activity's handler to
 * rebuild.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityEntity;

/**
 * 点击搜索结果：把该城市加入已选城市（已选的不重复加入），再重建格子与天气页
 */
class CityListItemClickListener implements AdapterView.OnItemClickListener {

    final WeatherAddCity activity;

    CityListItemClickListener(WeatherAddCity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes filteredCities, so the list adapter must show that list in the same
        // order.
        WeatherCityEntity city = activity.filteredCities.get(position);
        if (!activity.weatherModel.isCityChosen(city.getCityid())) {
            WeatherCityChooseEntity entity = new WeatherCityChooseEntity();
            entity.setCityid(city.getCityid());
            entity.setCityName(city.getCityName());
            // A newly chosen city starts with empty strings, not nulls, for both temperatures and
            // the icon name.
            entity.setMaxtemp("");
            entity.setMintemp("");
            entity.setPicurl("");
            activity.weatherModel.saveChosenCity(entity);
        }
        activity.searchEdit.setText("");
        // 1: the chosen cities changed, so the grid and the weather pages are rebuilt
        activity.handler.sendEmptyMessage(1);
    }
}
