// Stand-in for the Baidu search SDK's route planning callback.
package com.baidu.mapapi.search.route;

public interface OnGetRoutePlanResultListener {

    void onGetTransitRouteResult(TransitRouteResult result);

    void onGetDrivingRouteResult(DrivingRouteResult result);

    void onGetWalkingRouteResult(WalkingRouteResult result);
}
