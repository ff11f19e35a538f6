// Stand-in for the Baidu map SDK's BaiduMap: keeps the overlays added to the map.
package com.baidu.mapapi.map;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {

    private final List<OverlayOptions> overlays = new ArrayList<OverlayOptions>();

    /**
     * Only kept in a list; the real BaiduMap draws the overlay.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }
}
