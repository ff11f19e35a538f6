// Stand-in for the Baidu search SDK's PoiInfo: one place, station or transit line found by a search.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {

    public enum POITYPE {
        POINT, BUS_STATION, BUS_LINE, SUBWAY_STATION, SUBWAY_LINE
    }

    public String name;
    /** For a station, the lines that stop there, separated by ';'; for a line, "first-last". */
    public String address;
    public String uid;
    public String city;
    public LatLng location;
    public POITYPE type;
}
