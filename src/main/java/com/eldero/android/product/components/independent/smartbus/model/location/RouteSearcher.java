/*
 * Plans a route between two coordinates with Baidu's RoutePlanSearch and reports the outcome
 * through a Handler. searchRoute picks a driving, walking or transit request from mapType. Each of
 * the three result callbacks hands its result and route lines to answer, which posts one message.
 * The city given at construction is used only by transit requests.
 */
package com.eldero.android.product.components.independent.smartbus.model.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.List;

/**
 * 路线规划：mapType 2 驾车、3 公交、4 步行。有路线时发 ROUTE_SUCCESS（obj 为对应的 *RouteResult），没有时发 ROUTE_NO_DATA
 */
public class RouteSearcher implements OnGetRoutePlanResultListener {

    public static final int ROUTE_SUCCESS = 4404;
    public static final int ROUTE_NO_DATA = 4405;

    public static final int MAP_DRIVING = 2;
    public static final int MAP_TRANSIT = 3;
    public static final int MAP_WALKING = 4;

    private Handler handler;
    private String city;
    private RoutePlanSearch routeSearch;

    public RouteSearcher(Handler handler, Activity activity, String city) {
        this.handler = handler;
        this.city = city;
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * Any mapType other than 2 or 4 runs a transit search, so both 3 and unknown values plan by
     * public transport.
     */
    public void searchRoute(LatLng start, LatLng end, int mapType) {
        PlanNode from = PlanNode.withLocation(start);
        PlanNode to = PlanNode.withLocation(end);
        if (mapType == MAP_DRIVING) {
            routeSearch.drivingSearch(new DrivingRoutePlanOption().from(from).to(to));
        } else if (mapType == MAP_WALKING) {
            routeSearch.walkingSearch(new WalkingRoutePlanOption().from(from).to(to));
        } else {
            // Only the transit request takes a city; driving and walking do not.
            routeSearch.transitSearch(new TransitRoutePlanOption().from(from).to(to).city(city));
        }
    }

    private void answer(SearchResult result, List<?> lines) {
        // Success needs both a clean error code and at least one route: a result with NO_ERROR but
        // an empty line list is still reported as ROUTE_NO_DATA.
        boolean found = result.error == SearchResult.ERRORNO.NO_ERROR && lines != null && !lines.isEmpty();
        // obj is the raw result in both cases, so the receiver must cast it to the result type of
        // the search it started.
        handler.sendMessage(Message.obtain(handler, found ? ROUTE_SUCCESS : ROUTE_NO_DATA, result));
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult result) {
        answer(result, result.getRouteLines());
    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult result) {
        answer(result, result.getRouteLines());
    }

    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult result) {
        answer(result, result.getRouteLines());
    }
}
