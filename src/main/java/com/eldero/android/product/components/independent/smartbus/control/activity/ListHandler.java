/*
 * Receives the station-name search result posted on this handler, stores the POI list on the
 * owning SmartBusStationListActivity and has it rebuild its station rows; messages with any other
 * what code are ignored.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.List;

/**
 * 站点名检索结果：交给列表整理成站点行
 */
class ListHandler extends Handler {
    final SmartBusStationListActivity owner;

    ListHandler(SmartBusStationListActivity owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == StationDataModel.MSG_SEARCH_RESULT) {
            // The cast assumes msg.obj is a List of PoiInfo whenever the what code is the search
            // result.
            owner.pois = (List<PoiInfo>) msg.obj;
            owner.buildStationList();
        }
    }
}
