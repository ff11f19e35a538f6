// Stand-in for the Baidu search SDK's POI search callback.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);
}
