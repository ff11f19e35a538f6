// Stand-in for the Baidu search SDK's DrivingRouteLine: one driving route.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;

import java.util.List;

public class DrivingRouteLine extends RouteLine<RouteStep> {

    DrivingRouteLine(List<RouteStep> steps) {
        super(steps);
    }
}
