// Stand-in for the Baidu search SDK's TransitRouteResult: the planned routes; null when none was found.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class TransitRouteResult extends SearchResult {

    List<TransitRouteLine> lines;

    public List<TransitRouteLine> getRouteLines() {
        return lines;
    }
}
