/*
 * Handles the station search result for SmartBusStationActivity: stores the returned POIs, ends
 * the list's pull-to-refresh, then either shows the no-data view or has the activity resolve the
 * lines passing the station.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.ArrayList;

/**
 * 站点检索结果：取出经过该站的线路，没有结果时显示无数据
 */
class StationHandler extends Handler {
    final SmartBusStationActivity owner;

    StationHandler(SmartBusStationActivity owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == StationDataModel.MSG_SEARCH_RESULT) {
            owner.pois = (ArrayList<PoiInfo>) msg.obj;
            // Refresh is completed before branching so the header stops whether or not anything
            // was found.
            owner.listView.onRefreshComplete();
            if (owner.pois.isEmpty()) {
                owner.showNoData();
            } else {
                owner.resolveStations();
            }
        }
    }
}
