/*
 * Dispatches each search result of the map page to StationSearchFragment2 by what code. Keyword
 * and line results drive the maptype 1 path; geocode and route results drive the route path, where
 * geocoding the two ends and planning the route form a chain with locateEnds. Any message matching
 * none of the four success codes shows the no-data text.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.eldero.android.product.components.independent.smartbus.model.location.BusLineSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.GeoSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.RouteSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.List;

/**
 * 地图页的检索结果：关键字、线路、起终点坐标、路线
 */
class MapHandler extends Handler {
    final StationSearchFragment2 owner;

    MapHandler(StationSearchFragment2 owner) {
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == StationDataModel.MSG_SEARCH_RESULT) {
            owner.showPois((List<PoiInfo>) msg.obj);
        } else if (msg.what == BusLineSearcher.LINE_SUCCESS) {
            owner.showLine((BusLineResult) msg.obj);
        } else if (msg.what == GeoSearcher.GEO_SUCCESS) {
            // Geocodes are sent one at a time, start before end, so the first empty slot is the
            // one just asked for. If the start is 我的位置 it is already set, and the first result
            // fills the end.
            if (owner.startLatLng == null) {
                owner.startLatLng = ((GeoCodeResult) msg.obj).getLocation();
            } else {
                owner.endLatLng = ((GeoCodeResult) msg.obj).getLocation();
            }
            // Calling back into locateEnds either geocodes the missing end or, once both are set,
            // starts the route search.
            owner.locateEnds();
        } else if (msg.what == RouteSearcher.ROUTE_SUCCESS) {
            if (msg.obj instanceof TransitRouteResult) {
                // index 与公交方案列表一致，从 1 起
                owner.showRoute(((TransitRouteResult) msg.obj).getRouteLines().get(owner.index - 1));
            } else if (msg.obj instanceof DrivingRouteResult) {
                // Driving and walking results use only their first route line.
                owner.showRoute(((DrivingRouteResult) msg.obj).getRouteLines().get(0));
            } else {
                owner.showRoute(((WalkingRouteResult) msg.obj).getRouteLines().get(0));
            }
        } else {
            owner.showNoData();
        }
    }
}
