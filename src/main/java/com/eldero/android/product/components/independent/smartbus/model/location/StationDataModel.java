/*
 * Runs a Baidu keyword search within a city and passes the matches to a Handler. search only
 * starts the request for the given page. onGetPoiResult copies the matches into a new list and
 * sends exactly one MSG_SEARCH_RESULT, whatever the error code.
 */
package com.eldero.android.product.components.independent.smartbus.model.location;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;

import java.util.ArrayList;

/**
 * 城市内关键字检索（站点、线路、地点），结果以 MSG_SEARCH_RESULT 发给 handler，obj 为 ArrayList&lt;PoiInfo&gt;（无结果时为空表）
 */
public class StationDataModel implements OnGetPoiSearchResultListener {

    public static final int MSG_SEARCH_RESULT = 4401;

    private Handler handler;
    private PoiSearch poiSearch;

    public StationDataModel(Context context, Handler handler) {
        this.handler = handler;
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    public void search(int page, String keyword, String city) {
        // The page number goes to the SDK unchanged.
        poiSearch.searchInCity(new PoiCitySearchOption().city(city).keyword(keyword).pageNum(page));
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        ArrayList<PoiInfo> pois = new ArrayList<PoiInfo>();
        // When there are no matches this is null; copying into a fresh list means receivers never
        // get null.
        if (result.getAllPoi() != null) {
            pois.addAll(result.getAllPoi());
        }
        Message msg = handler.obtainMessage(MSG_SEARCH_RESULT, pois);
        handler.sendMessage(msg);
    }
}
