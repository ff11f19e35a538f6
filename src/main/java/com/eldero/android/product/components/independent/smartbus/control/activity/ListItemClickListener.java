/*
 * When a row of the station list is tapped, records that station through the activity's busAdapter
 * and opens SmartBusStationActivity for it, passing the station name both as the search text and
 * as the screen title.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;

/**
 * 点击查到的站点：记入站点查询记录，打开经过该站的线路
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {
    final SmartBusStationListActivity owner;

    ListItemClickListener(SmartBusStationListActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表首行是下拉刷新头，按适配器取行内容
        BusStationEntity station = (BusStationEntity) parent.getItemAtPosition(position);
        // History is saved before the new screen starts, so the tap is recorded even if the user
        // backs out of that screen.
        owner.busAdapter.saveHistory(station);
        Intent intent = new Intent(owner, SmartBusStationActivity.class);
        intent.putExtra("message", station.getName());
        intent.putExtra("title", station.getName());
        // searchType 0 goes with a single station name, unlike the 1 that BusRouteFragment sends
        // with a joined list of line names.
        intent.putExtra("searchType", 0);
        intent.putExtra("type", 3);
        owner.startActivity(intent);
    }
}
