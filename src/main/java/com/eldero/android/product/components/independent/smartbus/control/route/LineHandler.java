/*
 * Routes results to BusLineFragment by what code: the keyword search result goes to
 * searchDirection, a found line to showStations and a line with no data to showNoData. The first
 * result starts the line search that produces the second, so one handler instance serves both
 * StationDataModel and BusLineSearcher; other codes are ignored.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.independent.smartbus.model.location.BusLineSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.List;

/**
 * 线路页：先收线路检索结果，再收该方向的站点
 */
class LineHandler extends Handler {
    final BusLineFragment owner;

    LineHandler(BusLineFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == StationDataModel.MSG_SEARCH_RESULT) {
            owner.searchDirection((List<PoiInfo>) msg.obj);
        } else if (msg.what == BusLineSearcher.LINE_SUCCESS) {
            owner.showStations((BusLineResult) msg.obj);
        } else if (msg.what == BusLineSearcher.LINE_NO_DATA) {
            owner.showNoData();
        }
    }
}
