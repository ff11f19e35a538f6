// Stand-in for the Baidu search SDK's RouteLine: one planned route, its steps, length (m) and time (s).
package com.baidu.mapapi.search.core;

import java.util.List;

public class RouteLine<T extends RouteStep> {

    private final List<T> steps;
    private final int distance;
    private final int duration;

    public RouteLine(List<T> steps) {
        this.steps = steps;
        int d = 0;
        int t = 0;
        for (T step : steps) {
            d += step.getDistance();
            t += step.getDuration();
        }
        distance = d;
        duration = t;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
