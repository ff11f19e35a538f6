/*
 * Looks up public-transit plans between two place names in a city and shows them in a
 * pull-to-refresh list. The index argument selects one of two modes: -1 lists every plan through
 * RouteLineAdapter, and any other value lists the steps of one plan through RouteStepAdapter.
 * onActivityCreated reads the arguments, wires the views, creates a RouteHandler and a GeoSearcher
 * that posts to it, sets the adapter, and then starts the refresh and geocoding. The handler fills
 * the coordinate and route fields and calls updateAdapter or showNoData. Row taps and the map link
 * open SmartBusMainActivity with the start word, end word and index.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.control.adapter.RouteLineAdapter;
import com.eldero.android.product.components.independent.smartbus.control.adapter.RouteStepAdapter;
import com.eldero.android.product.components.independent.smartbus.model.entity.RouteStep;
import com.eldero.android.product.components.independent.smartbus.model.location.GeoSearcher;
import com.eldero.android.product.components.independent.smartbus.model.location.RouteSearcher;

import java.util.ArrayList;
import java.util.List;

public class TransitRouteFragment extends Fragment implements View.OnClickListener {

    // 上下车路线信息列表
    SingleLayoutListView listView;
    private RouteLineAdapter lineAdapter;
    private RouteStepAdapter stepAdapter;
    private RelativeLayout topBackLayout, topBtnLayout;
    private ImageView settingButton, backArrow;
    private TextView titleText, mapText;
    private View rootView;

    private String title;
    // 对外的出入参
    private int index = -1;
    int mapType;
    String startWord, endWord, city;
    LatLng userLatLng;

    // 地理编码
    GeoSearcher geoSearcher;
    LatLng startLatLng, endLatLng;
    /**
     * Stays true until the first geocode result is consumed. RouteHandler stores a result as the
     * start point only while this is still true.
     */
    boolean firstGeocode = true;

    // 方案信息
    List<TransitRouteLine> routeLines = new ArrayList<TransitRouteLine>();
    /**
     * Filled by buildSteps in step mode; each RouteStep describes one transit step of the chosen
     * plan.
     */
    private ArrayList<RouteStep> steps = new ArrayList<RouteStep>();

    // 路线信息查询
    TransitRouteResult routeResult;
    RouteSearcher routeSearcher;
    /**
     * Holds the RouteHandler, which passes this field to the RouteSearcher it creates so route
     * results return to the same handler.
     */
    Handler handler;

    private LinearLayout noDataLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.bus_listview, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 读取相关参数
        readArguments();
        // 初始化视图控件
        initViews();
        // 初始化搜索器
        initSearchers();

        // 设置列表适配器
        setupAdapter();
        // Runs last, after initSearchers has created geoSearcher and setupAdapter has installed
        // the adapter that the results will update.
        loadData();
    }

    private void loadData() {
        listView.startRefresh();
        geocodeEndpoints();
    }
    
    /**
     * Needs the startword and endword arguments. When either side is the "我的位置" keyword, only the
     * other side is geocoded and firstGeocode is cleared, so RouteHandler treats that single
     * result as the second one. Otherwise the start is geocoded first, and the handler then
     * requests the end.
     */
    private void geocodeEndpoints() {
        // 查询起点和终点位置
        // 判断起点或终点属性值为“我的位置”，则将用户坐标值设为其对应的经纬度坐标值
        if (startWord.equals("我的位置")) {
            geoSearcher.geocode(city, endWord);
            firstGeocode = false;
        } else if (endWord.equals("我的位置")) {
            geoSearcher.geocode(city, startWord);
            firstGeocode = false;
        } else {
            geoSearcher.geocode(city, startWord);
        }
    }

    private void setupAdapter() {
        // Only the plan list responds to row taps; the step list gets no item listener.
        if (index == -1) {
            lineAdapter = new RouteLineAdapter(getActivity(), routeLines);
            listView.setAdapter(lineAdapter);

            // 设置响应列表的点击事件
            listView.setOnItemClickListener(new RouteItemClickListener(this));
        } else {
            stepAdapter = new RouteStepAdapter(steps, getActivity());
            listView.setAdapter(stepAdapter);
        }
    }

    @SuppressLint("HandlerLeak")
    private void initSearchers() {
        // 初始化消息管理器和地理搜索器
        handler = new RouteHandler(this);

        geoSearcher = new GeoSearcher(getActivity(), handler);
    }

    /**
     * RouteHandler calls this after a route result arrives. In step mode, steps are rebuilt from
     * routeLines before being handed to the adapter.
     */
    final void updateAdapter() {
        if (index == -1) {
            lineAdapter.updateLines(routeLines);
        } else {
            buildSteps();
            stepAdapter.updateSteps(steps);
        }
    }
    
    /**
     * RouteHandler calls this when either the route search or the geocode search reports no data.
     */
    final void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        listView = (SingleLayoutListView) rootView.findViewById(R.id.bus_listview);
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        listView.startRefresh();

        topBackLayout = (RelativeLayout) rootView.findViewById(R.id.top_back_rl);
        topBtnLayout = (RelativeLayout) rootView.findViewById(R.id.top_btn_rl);
        topBtnLayout.setVisibility(View.VISIBLE);
        backArrow = (ImageView) rootView.findViewById(R.id.top_arrow_back_img);
        backArrow.setVisibility(View.VISIBLE);

        titleText = (TextView) rootView.findViewById(R.id.top_title_txt);
        settingButton = (ImageView) rootView.findViewById(R.id.top_setting_btn);
        mapText = (TextView) rootView.findViewById(R.id.tv_map);
        noDataLayout = (LinearLayout) rootView.findViewById(R.id.ll_nodata);
        settingButton.setVisibility(View.GONE);
        // The map link is shown only in step mode, where a single plan has been chosen.
        if(index != -1) {
            mapText.setVisibility(View.VISIBLE);
        }
        titleText.setText(title);

        topBackLayout.setOnClickListener(this);
        mapText.setOnClickListener(this);
    }

    /**
     * 参数读取和设置
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // When there are no arguments, every field here stays unset and index keeps its -1
            // default.
            mapType =args.getInt("maptype");
            index = args.getInt("index");
            city = args.getString("city");
            startWord = args.getString("startword");
            endWord = args.getString("endword");
            // 用户地址的经纬度坐标
            userLatLng =new LatLng(args.getDouble("latlnglat"),args.getDouble("latlnglon"));
            this.title = args.getString("title");
        }
    }

    private void buildSteps() {
        // Used in step mode only. index is one-based, so index 2 reads the second plan.
        TransitRouteLine line = routeLines.get(index - 1);
        List<TransitRouteLine.TransitStep> transitSteps = line.getAllStep();
        String stepRouteNames = "";
        int wayLength = 0;
        for (int i = 0; i < transitSteps.size(); i++) {
            RouteStep step = new RouteStep();
            // Duration and distance are the whole plan's totals, copied onto every step. For
            // example, 1500 seconds / 60 gives 25 minutes, and 3400 metres / 1000.0 gives 3.4 km.
            step.setDuration((line.getDuration() / 60) + "分钟");
            step.setDistance((line.getDistance() / 1000.0) + "公里");
            step.setStartWord(startWord);
            step.setEndWord(endWord);
            step.setType(transitSteps.get(i).getStepType().name());
            // For bus and subway steps, the line name is cut from the instructions, starting after
            // the first "坐" and stopping one character before "经过". For "坐12路,经过5站,到达东门" that is
            // substring(1, 4) = "12路", which is then appended with a trailing "-".
            if (step.getType().equals("BUSLINE") || step.getType().equals("SUBWAY")) {
                VehicleInfo vehicle = transitSteps.get(i).getVehicleInfo();
                stepRouteNames += transitSteps
                        .get(i)
                        .getInstructions()
                        .substring(
                                transitSteps.get(i).getInstructions().indexOf("坐") + 1,
                                transitSteps.get(i).getInstructions().indexOf("经过") - 1)
                        + "-";
                step.setPassStations(vehicle.getPassStationNum() + "站");
                step.setBusName(vehicle.getTitle());
                // The destination is everything after the last ",到达", whose three characters are
                // skipped by the +3; in the example above it is "东门".
                step.setDestination(transitSteps
                        .get(i)
                        .getInstructions()
                        .substring(
                                transitSteps.get(i).getInstructions()
                                        .lastIndexOf(",到达") + 3,
                                transitSteps.get(i).getInstructions().length()));
            } else {
                // Walking steps whose text starts with "步" add the number found between the first
                // "行" and "米" to the walk total. For example, "步行300米" gives substring(2, 5) =
                // "300".
                if(transitSteps.get(i).getInstructions().indexOf("步") == 0) {
                    wayLength = wayLength
                            + Integer.parseInt(transitSteps
                                    .get(i)
                                    .getInstructions()
                                    .substring(
                                            transitSteps.get(i)
                                                    .getInstructions()
                                                    .indexOf("行") + 1,
                                            transitSteps.get(i)
                                                    .getInstructions()
                                                    .indexOf("米")),10);
                }
                // Non-transit steps keep their raw instructions for display.
                step.setInstructions(transitSteps.get(i).getInstructions());
            }
            steps.add(step);
        }
        // Removes the trailing "-". With no bus or subway step, the names stay empty.
        if (stepRouteNames.endsWith("-")) {
            stepRouteNames = stepRouteNames.substring(0,
                    stepRouteNames.lastIndexOf("-"));
        }
        // The joined route names and the total walking distance are set on the first step only, so
        // the chosen plan must have at least one step.
        steps.get(0).setRouteNames(stepRouteNames);
        steps.get(0).setWalkDistance(wayLength+"米");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.top_back_rl:
            getActivity().finish();
            break;
        case R.id.tv_map:
            // Opens the transfer map for this plan with maptype 3, the start and end words, and
            // the same one-based index.
            Intent mapIntent = new Intent(getActivity(), SmartBusMainActivity.class);
            mapIntent.putExtra("type", 2);
            Bundle bundle = new Bundle();
            bundle.putString("title", "换乘线路");
            bundle.putInt("maptype", 3);
            bundle.putString("startword",startWord);
            bundle.putString("endword",endWord);
            bundle.putInt("index", index);

            mapIntent.putExtra("bundle", bundle);
            getActivity().startActivity(mapIntent);
            break;
        }
    }

}
