// Stand-in for the Tencent street view SDK's StreetViewShow: the "street view" is a plain grey panel (no imagery)
// on which the listener's overlay items stand around its centre; it is handed over on the main thread.
package com.tencent.tencentmap.streetviewsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.tencentmap.streetviewsdk.map.basemap.GeoPoint;
import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

public class StreetViewShow {

    private static final StreetViewShow instance = new StreetViewShow();

    public static StreetViewShow getInstance() {
        return instance;
    }

    public void showStreetView(Context context, GeoPoint center, int radius, final StreetViewListener listener) {
        final FrameLayout panorama = new FrameLayout(context);
        panorama.setBackgroundColor(Color.GRAY);
        ItemizedOverlay overlay = listener.getOverlay();
        if (overlay != null) {
            overlay.showOn(panorama, center, radius);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onViewReturn(panorama);
            }
        });
    }
}
