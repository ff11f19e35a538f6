/*
 * Forwards the line-name keyword result to BusRouteFragment.showLines, casting msg.obj to a
 * PoiInfo list; only StationDataModel's search-result code is handled, and any other message is
 * dropped.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.List;

/**
 * 线路名检索结果
 */
class LineSearchHandler extends Handler {
    final BusRouteFragment owner;

    LineSearchHandler(BusRouteFragment owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == StationDataModel.MSG_SEARCH_RESULT) {
            owner.showLines((List<PoiInfo>) msg.obj);
        }
    }
}
