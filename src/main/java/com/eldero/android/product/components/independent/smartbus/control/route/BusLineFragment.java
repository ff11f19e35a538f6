/*
 * Shows the stations of one direction of a named line in two stages: a keyword search via
 * StationDataModel returns POIs, searchDirection picks the line POI for this page's direction and
 * asks BusLineSearcher for its details, and showStations lists the stop titles. Both searchers
 * post to one LineHandler, which routes each result back here. The direction comes from the
 * overridable direction(), so BusStationFragment reuses the whole flow for direction 1.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.control.adapter.StationAdapter;
import com.eldero.android.product.components.independent.smartbus.model.location.BusLineSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.List;

/**
 * 线路“上行”页：按线路名（message）检索线路，列出第一个方向的各站
 */
public class BusLineFragment extends Fragment {

    private View rootView;
    private TextView lineNameText;
    private ListView stationList;
    private LinearLayout noDataLayout;
    String city;
    String lineName;
    StationDataModel lineModel;
    BusLineSearcher lineSearcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bus_line_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        city = getArguments().getString("city");
        lineName = getArguments().getString("message");
        lineNameText = (TextView) rootView.findViewById(R.id.tv_line_name);
        stationList = (ListView) rootView.findViewById(R.id.lv_line_stations);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        // One handler serves both searchers, so the line search started from the first result
        // reports back to this same fragment.
        LineHandler handler = new LineHandler(this);
        lineSearcher = new BusLineSearcher(handler);
        lineModel = new StationDataModel(getActivity(), handler);
        // Needs the "city" and "message" arguments; city and lineName are set before the search
        // because searchDirection and the line search read them.
        lineModel.search(0, lineName, city);
    }

    /**
     * 本页显示的方向：0 上行
     */
    int direction() {
        return 0;
    }

    /**
     * 同名线路的检索结果依次为上行、下行
     */
    final void searchDirection(List<PoiInfo> pois) {
        // Only bus or subway line POIs whose name equals lineName are counted; the &&
        // short-circuit keeps other POIs from incrementing found. The post-increment compares the
        // count before adding: with direction 1, the first match sees 0, the second sees 1 and is
        // searched.
        int found = 0;
        for (PoiInfo poi : pois) {
            if ((poi.type == PoiInfo.POITYPE.BUS_LINE || poi.type == PoiInfo.POITYPE.SUBWAY_LINE)
                    && poi.name.equals(lineName) && found++ == direction()) {
                lineSearcher.searchLine(city, poi.uid);
                return;
            }
        }
        // Reached when fewer matching lines exist than direction()+1, e.g. a line with one
        // direction shown on the 下行 page.
        showNoData();
    }

    final void showStations(BusLineResult result) {
        List<BusLineResult.BusStation> stations = result.getStations();
        String[] names = new String[stations.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = stations.get(i).getTitle();
        }
        // Header holds line name and stop count, e.g. three stops give "…  共3站".
        lineNameText.setText(result.getBusLineName() + "  共" + names.length + "站");
        stationList.setAdapter(new StationAdapter(getActivity(), names));
    }

    final void showNoData() {
        stationList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
    }
}
