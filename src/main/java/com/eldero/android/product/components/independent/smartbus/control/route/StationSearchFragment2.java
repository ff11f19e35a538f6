/*
 * Map page for one query chosen by the maptype argument. For maptype 1 the keyword goes to
 * StationDataModel, and MapHandler sends the POIs to showPois, which either asks BusLineSearcher
 * for the first line found, drawn later by showLine, or marks the places. For any other maptype,
 * locateEnds geocodes the start and end words in turn, then RouteSearcher plans a route of that
 * maptype and showRoute draws it. All searchers share one MapHandler, which reads and writes
 * startLatLng, endLatLng and index between steps.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteStep;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.model.location.BusLineSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.GeoSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.RouteSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;
import com.eldero.android.product.components.independent.smartbus.util.NavigationLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图页（SmartBusMainActivity 类型 2）：maptype 1 为关键字（线路的各站或找到的地点），2 驾车、3 公交方案 index、4 步行路线。
 * 驾车路线可开始导航
 */
public class StationSearchFragment2 extends Fragment implements View.OnClickListener {

    private View rootView;
    private BaiduMap baiduMap;
    private TextView infoText;
    private Button naviButton;
    private RelativeLayout topBackLayout;

    /**
     * Also passed to RouteSearcher as the kind of route to plan.
     */
    int mapType;
    /**
     * Transit option position from the arguments; MapHandler reads it counting from 1.
     */
    int index;
    String city, keyword, startWord, endWord;
    LatLng startLatLng, endLatLng;
    GeoSearcher geoSearcher;
    RouteSearcher routeSearcher;
    BusLineSearcher lineSearcher;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bus_map_fragment, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        mapType = args.getInt("maptype");
        index = args.getInt("index");
        city = args.getString("city");
        keyword = args.getString("keyword");
        startWord = args.getString("startword");
        endWord = args.getString("endword");
        // When these keys are absent Bundle.getDouble gives 0.0, so the point is (0, 0).
        LatLng userLatLng = new LatLng(args.getDouble("latlnglat"), args.getDouble("latlnglon"));
        // An end named 我的位置 takes the user's coordinate and skips geocoding; if both ends are,
        // locateEnds goes straight to the route search.
        if ("我的位置".equals(startWord)) {
            startLatLng = userLatLng;
        }
        if ("我的位置".equals(endWord)) {
            endLatLng = userLatLng;
        }

        ((TextView) rootView.findViewById(R.id.top_title_txt)).setText(args.getString("title"));
        rootView.findViewById(R.id.top_arrow_back_img).setVisibility(View.VISIBLE);
        topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        topBackLayout.setOnClickListener(this);
        baiduMap = ((MapView) rootView.findViewById(R.id.bus_mapview)).getMap();
        infoText = (TextView) rootView.findViewById(R.id.tv_map_info);
        naviButton = (Button) rootView.findViewById(R.id.btn_navigation);
        naviButton.setOnClickListener(this);

        MapHandler handler = new MapHandler(this);
        // Only one set of searchers is created: lineSearcher for maptype 1, geoSearcher and
        // routeSearcher otherwise; the other path's fields stay null.
        if (mapType == 1) {
            lineSearcher = new BusLineSearcher(handler);
            new StationDataModel(getActivity(), handler).search(0, keyword, city);
        } else {
            geoSearcher = new GeoSearcher(getActivity(), handler);
            routeSearcher = new RouteSearcher(handler, getActivity(), city);
            locateEnds();
        }
    }

    /**
     * 起点、终点依次地理编码（“我的位置”用用户坐标），两端都有坐标后规划路线
     */
    final void locateEnds() {
        // Each call asks for at most one thing, and MapHandler calls it again after each geocode,
        // so start is resolved before end.
        if (startLatLng == null) {
            geoSearcher.geocode(city, startWord);
        } else if (endLatLng == null) {
            geoSearcher.geocode(city, endWord);
        } else {
            routeSearcher.searchRoute(startLatLng, endLatLng, mapType);
        }
    }

    /**
     * 关键字结果：有线路时画出它的各站，否则标出找到的地点
     */
    final void showPois(List<PoiInfo> pois) {
        // The first bus or subway line POI wins even if places come before it, and then no place
        // markers are drawn.
        for (PoiInfo poi : pois) {
            if (poi.type == PoiInfo.POITYPE.BUS_LINE || poi.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                lineSearcher.searchLine(city, poi.uid);
                return;
            }
        }
        // Checked after the line scan; with an empty list that scan simply does nothing.
        if (pois.isEmpty()) {
            showNoData();
            return;
        }
        StringBuilder names = new StringBuilder();
        for (PoiInfo poi : pois) {
            baiduMap.addOverlay(new MarkerOptions().position(poi.location).title(poi.name));
            // Names are joined with 、, e.g. two POIs A and B give "找到2处：A、B".
            names.append(names.length() > 0 ? "、" : "").append(poi.name);
        }
        infoText.setText("找到" + pois.size() + "处：" + names);
    }

    /**
     * Marks every station of the line, links them and lists their titles under the line name.
     */
    final void showLine(BusLineResult line) {
        List<LatLng> points = new ArrayList<LatLng>();
        StringBuilder names = new StringBuilder();
        for (BusLineResult.BusStation station : line.getStations()) {
            baiduMap.addOverlay(new MarkerOptions().position(station.getLocation()).title(station.getTitle()));
            points.add(station.getLocation());
            names.append(names.length() > 0 ? "、" : "").append(station.getTitle());
        }
        // One polyline links the stations in the order the line result lists them.
        baiduMap.addOverlay(new PolylineOptions().points(points));
        infoText.setText(line.getBusLineName() + "：" + names);
    }

    /**
     * 画出路线与起终点，写出全程、时长与各步；驾车路线显示导航按钮
     */
    final void showRoute(RouteLine<? extends RouteStep> route) {
        List<LatLng> points = new ArrayList<LatLng>();
        // Distance shows in km with decimals and duration in whole minutes: 12345 and 150 give
        // 12.345 公里 and 2 分钟.
        StringBuilder text = new StringBuilder(startWord + " → " + endWord + "\n全程" + (route.getDistance() / 1000.0)
                + "公里，约" + (route.getDuration() / 60) + "分钟");
        for (RouteStep step : route.getAllStep()) {
            // Waypoints of all steps are appended in order, so the polyline follows the whole
            // route.
            points.addAll(step.getWayPoints());
            text.append("\n").append(step.getInstructions());
        }
        // Both coordinates are set here, since locateEnds only sends the route search once start
        // and end exist.
        baiduMap.addOverlay(new MarkerOptions().position(startLatLng).title(startWord));
        baiduMap.addOverlay(new MarkerOptions().position(endLatLng).title(endWord));
        baiduMap.addOverlay(new PolylineOptions().points(points));
        infoText.setText(text);
        // Other route types leave the button's visibility unchanged.
        if (mapType == RouteSearcher.MAP_DRIVING) {
            naviButton.setVisibility(View.VISIBLE);
        }
    }

    final void showNoData() {
        // Shared by an empty keyword result and every unmatched message from MapHandler.
        infoText.setText("未找到相关结果");
    }

    @Override
    public void onClick(View v) {
        // Back closes the host activity; navigation hands both end names and coordinates to
        // NavigationLauncher.
        switch (v.getId()) {
        case R.id.top_back_rl:
            getActivity().finish();
            break;
        case R.id.btn_navigation:
            new NavigationLauncher(getActivity()).launchNavigation(startWord, startLatLng, endWord, endLatLng);
            break;
        }
    }
}
