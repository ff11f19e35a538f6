/*
 * Starts Baidu turn-by-turn navigation from the given activity, between a named start point and a
 * named end point.
 */
package com.eldero.android.product.components.independent.smartbus.util;

import android.app.Activity;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.BaiduNaviManager;

public class NavigationLauncher {

    Activity activity;


    public NavigationLauncher(Activity activity) {
        this.activity = activity;
    }

    public void launchNavigation(String stPlace, LatLng sLatlng, String edPlace, LatLng eLatlng) {
        Log.i("fpp123", "单身了么" + stPlace + "   " + sLatlng + "   " + edPlace + "   " + eLatlng);
        // Both LatLng values are read field by field, so neither may be null; the
        // NavigatorStartListener opens BNavigatorActivity once the SDK calls back.
        BaiduNaviManager.getInstance().launchNavigator(activity,
                sLatlng.latitude, sLatlng.longitude, stPlace,
                eLatlng.latitude, eLatlng.longitude, edPlace,
                2,
                true, 1, new NavigatorStartListener(this));
    }

}
