/*
 * Finishes the city-management activity on a click; nothing is saved here, so chosen cities must
 * already have been stored by the other listeners.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.view.View;

/**
 * 关闭按钮：结束城市管理，回到天气页
 */
class CloseButtonClickListener implements View.OnClickListener {

    final WeatherAddCity activity;

    CloseButtonClickListener(WeatherAddCity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
