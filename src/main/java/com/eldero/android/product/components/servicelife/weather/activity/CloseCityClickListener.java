/*
 * Leaves search mode: empties the search box, hides the result list and shows the chosen-city grid
 * again.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.view.View;

/**
 * 关闭搜索：清空搜索框，收起搜索结果，回到已选城市的格子
 */
class CloseCityClickListener implements View.OnClickListener {

    final WeatherAddCity activity;

    CloseCityClickListener(WeatherAddCity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The visibility changes come after setText, so they win over any watcher that shows the
        // list when the text changes.
        activity.searchEdit.setText("");
        activity.cityList.setVisibility(View.GONE);
        activity.cityGrid.setVisibility(View.VISIBLE);
    }
}
