/*
 * Fetches the stops of one direction of a bus line from Baidu's line search and reports the
 * outcome as a Handler message. searchLine only starts the request, and the answer arrives later
 * through the listener registered in the constructor. The codes 4406 and 4407 differ from those of
 * the other searchers, so a single handler can serve all of them.
 */
package com.eldero.android.product.components.independent.smartbus.model.location;

import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * 线路详情：按检索到的线路 uid 查一个方向的站点。成功发 LINE_SUCCESS（obj 为 BusLineResult），查不到发 LINE_NO_DATA
 */
public class BusLineSearcher implements OnGetBusLineSearchResultListener {

    public static final int LINE_SUCCESS = 4406;
    public static final int LINE_NO_DATA = 4407;

    private Handler handler;
    private BusLineSearch lineSearch;

    public BusLineSearcher(Handler handler) {
        this.handler = handler;
        lineSearch = BusLineSearch.newInstance();
        lineSearch.setOnGetBusLineSearchResultListener(this);
    }

    public void searchLine(String city, String uid) {
        lineSearch.searchBusLine(new BusLineSearchOption().city(city).uid(uid));
    }

    @Override
    public void onGetBusLineResult(BusLineResult result) {
        // Every error, not just a missing line, is sent as LINE_NO_DATA, and the result object is
        // attached in both cases.
        handler.sendMessage(Message.obtain(handler,
                result.error == SearchResult.ERRORNO.NO_ERROR ? LINE_SUCCESS : LINE_NO_DATA, result));
    }
}
