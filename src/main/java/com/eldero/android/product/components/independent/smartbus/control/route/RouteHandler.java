/*
 * Receives results posted by GeoSearcher and RouteSearcher and moves TransitRouteFragment from
 * geocoding on to route lookup, writing results straight into the fragment's package-visible
 * fields. Depending on firstGeocode, either one or two geocode successes are needed. After the
 * last one, a RouteSearcher is built on the fragment's handler, which is this object, so route
 * results also come back here.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.eldero.android.product.components.independent.smartbus.model.location.GeoSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.RouteSearcher;

class RouteHandler extends Handler {
    final TransitRouteFragment fragment;

    RouteHandler(TransitRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // A route result ends the pull-to-refresh and hands the lines to updateAdapter. That
        // method either refreshes the plan list or builds the steps of one plan.
        if (msg.what == RouteSearcher.ROUTE_SUCCESS) {
            fragment.listView.setCanRefresh(false);
            fragment.listView.onRefreshComplete();
            fragment.routeResult = (TransitRouteResult) msg.obj;
            fragment.routeLines = fragment.routeResult.getRouteLines();
            fragment.updateAdapter();
        } else if (msg.what == GeoSearcher.GEO_SUCCESS) {
            GeoCodeResult coder = (GeoCodeResult) msg.obj;
            // firstGeocode is still true only when neither endpoint is the "我的位置" keyword. In that
            // case the first result is the start point, and storing it triggers geocoding of the
            // end word.
            if (fragment.firstGeocode) {
                fragment.startLatLng = coder.getLocation();
                fragment.geoSearcher.geocode(fragment.city, fragment.endWord);
                fragment.firstGeocode = false;
            } else {
                fragment.endLatLng = coder.getLocation();
                fragment.routeSearcher = new RouteSearcher(fragment.handler, fragment.getActivity(), fragment.city);
                // When the start is "我的位置", the single geocode was for the end word, so the route
                // runs from userLatLng. When the end is "我的位置", the single geocode was for the
                // start word, so endLatLng actually holds the start point and is passed first.
                if (fragment.startWord.equals("我的位置")) {
                    fragment.routeSearcher.searchRoute(fragment.userLatLng, fragment.endLatLng, fragment.mapType);
                } else if (fragment.endWord.equals("我的位置")) {
                    fragment.routeSearcher.searchRoute(fragment.endLatLng, fragment.userLatLng, fragment.mapType);
                } else {
                    fragment.routeSearcher.searchRoute(fragment.startLatLng, fragment.endLatLng, fragment.mapType);
                }
            }
        } else if (msg.what == RouteSearcher.ROUTE_NO_DATA || msg.what == GeoSearcher.GEO_NO_DATA){
            fragment.listView.setCanRefresh(false);
            fragment.listView.onRefreshComplete();
            fragment.showNoData();
        }
    }
}
