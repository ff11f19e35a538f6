/*
 * Reacts to every edit of the search box by filtering the activity's cities with the whole current
 * text and swapping the chosen-city grid for the result list; the before and after callbacks do
 * nothing.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 搜索框输入：按输入筛选城市表，以搜索结果代替已选城市的格子
 */
class SearchTextWatcher implements TextWatcher {

    final WeatherAddCity activity;

    SearchTextWatcher(WeatherAddCity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This also runs when the box is emptied, so an empty string still filters and leaves the
        // list showing.
        activity.filterCities(s.toString());
        activity.cityList.setVisibility(View.VISIBLE);
        activity.cityGrid.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
