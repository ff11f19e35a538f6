/*
 * Same line page as BusLineFragment, but direction() returns 1, so the second matching line POI is
 * searched.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

/**
 * 线路“下行”页：同一线路的另一个方向
 */
public class BusStationFragment extends BusLineFragment {

    @Override
    int direction() {
        return 1;
    }
}
