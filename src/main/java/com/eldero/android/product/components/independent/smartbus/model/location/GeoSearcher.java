/*
 * Turns an address within a city into coordinates through Baidu's GeoCoder and reports the outcome
 * to a Handler. geocode only starts the lookup; the listener set in the constructor gets the
 * answer and posts code 4402 or 4403, which differ from the other searchers' codes.
 */
package com.eldero.android.product.components.independent.smartbus.model.location;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;

/**
 * 地理编码：城市内地址转坐标。成功发 GEO_SUCCESS（obj 为 GeoCodeResult），找不到发 GEO_NO_DATA
 */
public class GeoSearcher implements OnGetGeoCoderResultListener {

    public static final int GEO_SUCCESS = 4402;
    public static final int GEO_NO_DATA = 4403;

    private Handler handler;
    private GeoCoder geoCoder;

    public GeoSearcher(Activity activity, Handler handler) {
        this.handler = handler;
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
    }

    public void geocode(String city, String address) {
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // Every error code maps to GEO_NO_DATA. obj carries the result either way, so a receiver
        // can still read result.error.
        Message msg = handler.obtainMessage(result.error == SearchResult.ERRORNO.NO_ERROR ? GEO_SUCCESS : GEO_NO_DATA, result);
        handler.sendMessage(msg);
    }
}
