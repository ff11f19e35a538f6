// Stand-in for the Tencent street view SDK's listener: gets the street view and gives the overlay shown on it.
package com.tencent.tencentmap.streetviewsdk;

import android.view.View;

import com.tencent.tencentmap.streetviewsdk.overlay.ItemizedOverlay;

public interface StreetViewListener {

    void onViewReturn(View view);

    ItemizedOverlay getOverlay();
}
