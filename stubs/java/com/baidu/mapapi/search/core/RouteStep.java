// Stand-in for the Baidu search SDK's RouteStep: one leg of a route with its points, length (m) and time (s).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class RouteStep {

    private final List<LatLng> wayPoints;
    private final int distance;
    private final int duration;
    private final String instructions;

    public RouteStep(List<LatLng> wayPoints, int distance, int duration, String instructions) {
        this.wayPoints = wayPoints;
        this.distance = distance;
        this.duration = duration;
        this.instructions = instructions;
    }

    public List<LatLng> getWayPoints() {
        return wayPoints;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }

    public String getInstructions() {
        return instructions;
    }
}
