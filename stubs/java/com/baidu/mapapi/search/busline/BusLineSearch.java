// Stand-in for the Baidu search SDK's BusLineSearch: gives the stations of one direction of a stand-in data line
// (uid from a POI search) and answers on the main thread.
package com.baidu.mapapi.search.busline;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.StandInData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class BusLineSearch {

    private OnGetBusLineSearchResultListener listener;

    public static BusLineSearch newInstance() {
        return new BusLineSearch();
    }

    public void setOnGetBusLineSearchResultListener(OnGetBusLineSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchBusLine(BusLineSearchOption option) {
        final BusLineResult result = new BusLineResult();
        // Unlike the SDK, which asks its server, the line is looked up at once in the data file,
        // and only uids built by StandInData.linePois resolve.
        StandInData.Line line = StandInData.line(option.city, option.uid);
        if (line == null) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.busLineName = line.name + "(" + line.stations.get(0).name + "-"
                    + line.stations.get(line.stations.size() - 1).name + ")";
            result.stations = new ArrayList<BusLineResult.BusStation>();
            for (PoiInfo station : line.stations) {
                result.stations.add(new BusLineResult.BusStation(station.name, station.location));
            }
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onGetBusLineResult(result);
            }
        });
        return true;
    }
}
