/*
 * Plain holder for one step of a transit plan, with every value kept as a string. Nothing here
 * parses or checks the values, so callers must convert numbers and distances themselves. The
 * plan-wide values (duration, distance, start and end text, route names, walk distance) sit in the
 * same object as the per-step ones.
 */
package com.eldero.android.product.components.independent.smartbus.model.entity;

/**
 * 换乘方案中的一步：方案总时长、总距离、起终点，乘车步的线路名、站数、下车站，步行步的说明；
 * 首步还带整条方案的线路名与步行距离
 */
public class RouteStep {

    private String duration;
    private String distance;
    private String startWord;
    private String endWord;
    /**
     * Tells riding steps apart from walking steps; this class defines no allowed values.
     */
    private String type;
    /**
     * Number of stations ridden, kept as text.
     */
    private String passStations;
    private String busName;
    private String destination;
    private String instructions;
    private String routeNames;
    private String walkDistance;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getStartWord() {
        return startWord;
    }

    public void setStartWord(String startWord) {
        this.startWord = startWord;
    }

    public String getEndWord() {
        return endWord;
    }

    public void setEndWord(String endWord) {
        this.endWord = endWord;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPassStations() {
        return passStations;
    }

    public void setPassStations(String passStations) {
        this.passStations = passStations;
    }

    public String getBusName() {
        return busName;
    }

    public void setBusName(String busName) {
        this.busName = busName;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getRouteNames() {
        return routeNames;
    }

    public void setRouteNames(String routeNames) {
        this.routeNames = routeNames;
    }

    public String getWalkDistance() {
        return walkDistance;
    }

    public void setWalkDistance(String walkDistance) {
        this.walkDistance = walkDistance;
    }
}
