/*
 * Opens SmartBusLineActivity for a tapped row of the line list, sending the row's line name as
 * both the message extra and the title.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击线路：打开该线路的上行/下行站点
 */
class StationItemClickListener implements AdapterView.OnItemClickListener {
    final SmartBusStationActivity owner;

    StationItemClickListener(SmartBusStationActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表首行是下拉刷新头，按适配器取行内容
        String line = (String) parent.getItemAtPosition(position);
        Intent intent = new Intent(owner, SmartBusLineActivity.class);
        intent.putExtra("message", line);
        intent.putExtra("title", line);
        owner.startActivity(intent);
    }
}
