package com.eldero.android.product.components.servicelife.weather.activity;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragment;

/**
 * 点击已选城市：天气页翻到该城市，并回到天气页
 */
class CityGridItemClickListener implements AdapterView.OnItemClickListener {

    final WeatherAddCity activity;

    CityGridItemClickListener(WeatherAddCity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 0: show the page at arg1; the grid and the pager list the chosen cities in one order
        Message message = new Message();
        message.what = 0;
        message.arg1 = position;
        // The message goes to WeatherFragment's static handler and is queued first. This activity
        // then finishes so the weather page shows.
        WeatherFragment.handler.sendMessage(message);
        activity.finish();
    }
}
