// Stand-in for the Baidu navigation SDK's BaiduNaviManager: "plans" the trip as the straight line between its ends
// and hands the navigator's bundle (ends, distance, mode) to the listener on the main thread.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public class BaiduNaviManager {

    public static final String KEY_START_NAME = "start_name";
    public static final String KEY_END_NAME = "end_name";
    public static final String KEY_DISTANCE = "distance";
    public static final String KEY_REAL_NAVI = "real_navi";

    public interface OnStartNavigationListener {
        void onJumpToNavigator(Bundle configParams);

        void onJumpToDownloader();
    }

    private static final BaiduNaviManager instance = new BaiduNaviManager();

    public static BaiduNaviManager getInstance() {
        return instance;
    }

    /**
     * This stub ignores activity, coordinateType and strategy and never calls onJumpToDownloader;
     * the real manager reads the coordinate type and route strategy when it plans the trip.
     */
    public void launchNavigator(Activity activity, double startLatitude, double startLongitude, String startName,
            double endLatitude, double endLongitude, String endName, int coordinateType, boolean realNavi,
            int strategy, final OnStartNavigationListener listener) {
        final Bundle params = new Bundle();
        params.putString(KEY_START_NAME, startName);
        params.putString(KEY_END_NAME, endName);
        params.putInt(KEY_DISTANCE, (int) Math.round(DistanceUtil.getDistance(new LatLng(startLatitude, startLongitude),
                new LatLng(endLatitude, endLongitude))));
        params.putBoolean(KEY_REAL_NAVI, realNavi);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onJumpToNavigator(params);
            }
        });
    }
}
