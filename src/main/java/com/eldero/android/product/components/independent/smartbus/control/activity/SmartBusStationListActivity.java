/*
 * Lists the distinct bus and subway stations whose POIs match a name search. onCreate runs
 * readIntent, initViews and loadStations in that order, so the title and city are set before the
 * search starts and the list view exists before results arrive. loadStations passes a ListHandler
 * to a StationDataModel and uses the "title" extra as the query. buildStationList then turns pois
 * into labeled, de-duplicated BusStationEntity rows, or shows the no-data layout when none match.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.eldero.android.R;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.db.PoiAdapter;
import com.eldero.android.product.components.independent.smartbus.control.adapter.StationListAdapter;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SmartBusStationListActivity extends Activity implements View.OnClickListener {

    private Intent intent;

    DateUtils helper;

    private StationListAdapter adapter;
    SingleLayoutListView listView;
    LinearLayout noDataLayout;
    private RelativeLayout topBtnLayout;
    private RelativeLayout topBackLayout;
    private ImageView settingButton;
    private ImageView backArrow;
    private TextView titleText;
    /**
     * This same list instance is handed to StationListAdapter, so the adapter and buildStationList
     * work on one shared collection.
     */
    ArrayList<BusStationEntity> stations = new ArrayList<BusStationEntity>();

    List<PoiInfo> pois = new ArrayList<PoiInfo>();

    private Handler handler;
    private StationDataModel stationModel;
    PoiAdapter busAdapter;

    private String city;
    private String title;

    private MyApplication app;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_listview);
        readIntent();
        initViews();
        loadStations();
    }

    private void readIntent() {
        app = (MyApplication) getApplication();
        city = (String) app.locationInfo.get("city");
        intent = getIntent();
        title = intent.getStringExtra("title");
    }

    private void initViews() {
        busAdapter = new PoiAdapter(this);
        listView = (SingleLayoutListView) findViewById(R.id.bus_listview);
        listView.setCanLoadMore(false);
        listView.setAutoLoadMore(false);
        listView.setCanRefresh(true);
        listView.setMoveToFirstItemAfterRefresh(false);
        listView.setDoRefreshOnUIChanged(false);
        topBackLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backArrow.setVisibility(View.VISIBLE);
        topBackLayout.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.top_title_txt);
        topBtnLayout = (RelativeLayout) findViewById(R.id.top_btn_rl);
        topBtnLayout.setVisibility(View.VISIBLE);
        settingButton = (ImageView) findViewById(R.id.top_setting_btn);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata);
        settingButton.setVisibility(View.GONE);
        titleText.setText(title);
    }

    private void loadStations() {
        handler = new ListHandler(this);
        stationModel = new StationDataModel(this, handler);
        // The screen title doubles as the search text, sent with type 0 and the city from the
        // cached location.
        stationModel.search(0, title, city);
    }

    /**
     * Reads pois, which must hold the search results before this runs.
     */
    final void buildStationList() {
        // The set removes duplicates after labeling. Two bus POIs named X yield one "X公交车站" row,
        // while a bus POI and a subway POI both named X yield "X公交车站" and "X地铁站". Row order
        // follows the HashSet's iteration order, not the POI order.
        Set<String> stationSet = new HashSet<>();
        // POIs that are neither bus nor subway stations are skipped and add no row.
        for (PoiInfo poi : pois) {
            if (poi.type.equals(PoiInfo.POITYPE.BUS_STATION)) {
                stationSet.add(poi.name + "公交车站");
            } else if (poi.type.equals(PoiInfo.POITYPE.SUBWAY_STATION)) {
                stationSet.add(poi.name + "地铁站");
            }
        }
        // Entries are appended to stations without clearing it first, so each call adds to any
        // rows already present.
        for (String station : stationSet) {
            BusStationEntity stationEntity = new BusStationEntity();
            stationEntity.setName(station);
            stations.add(stationEntity);
        }
        // An empty result hides the list and shows the no-data layout, so no empty adapter is
        // attached.
        if (stations.size() == 0) {
            listView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else {
            setupAdapter();
        }
    }

    private void setupAdapter() {
        adapter = new StationListAdapter(this, stations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                finish();
                break;
        }
    }
}
