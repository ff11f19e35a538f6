/*
 * Lists the stops of a bus or subway line, either fetched through StationDataModel or passed in
 * directly by the caller. Every onResume re-reads the intent, which onNewIntent keeps current, and
 * rebinds the views. When online, it branches on "searchType". Type 0 creates a fresh
 * StationHandler and model and searches with the "message" text and the current city. Other values
 * show the stations already split from the intent, with pull-to-refresh turned off. The
 * package-visible final methods resolveStations and showNoData finish the search path once pois is
 * filled. Both paths end in setupAdapter, which binds a StationAdapter and a
 * StationItemClickListener.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.annotation.SuppressLint;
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
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.control.adapter.StationAdapter;
import com.eldero.android.product.components.independent.smartbus.model.location.StationDataModel;

import java.util.ArrayList;

public class SmartBusStationActivity extends Activity implements View.OnClickListener {

    private Intent intent;

    private StationAdapter adapter;
    SingleLayoutListView listView;
    private LinearLayout noDataLayout;
    private RelativeLayout topBtnLayout;
    private RelativeLayout topBackLayout;
    private ImageView settingButton;
    private ImageView backArrow;
    private TextView titleText;

    /**
     * Starts as an empty array rather than null, so the empty check and the adapter still work if
     * nothing assigns it. Its value carries over across resumes until it is reassigned.
     */
    String[] stations = {};

    ArrayList<PoiInfo> pois;

    private Handler handler;
    StationDataModel model;

    private String city;
    private String title;
    private String message;
    private int searchType = 0;

    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_listview);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // readIntent must run before initViews because initViews writes the title it reads into
        // the header text.
        readIntent();
        initViews();
        if (!NetworkUtil.isNetworkAvailable(this)) {
            showNoData();
        } else {
            if (searchType == 0) {
                // Only search mode needs a model; the handler and model are recreated on every
                // resume in that mode.
                initModel();
            }
            refreshList();
        }
        super.onResume();
    }

    private void refreshList() {
        // The refresh indicator starts in both modes; the passed-in branch completes it at once
        // because there is no request to wait for.
        listView.startRefresh();
        if (searchType == 0) {
            requestStations();
        } else {
            listView.setCanRefresh(false);
            listView.onRefreshComplete();
            setupAdapter();
        }
    }

    private void requestStations() {
        model.search(0, message, city);
    }

    @SuppressLint("HandlerLeak")
    private void initModel() {
        handler = new StationHandler(this);
        model = new StationDataModel(this, handler);
    }

    protected boolean refreshEnabled = true;
    protected boolean loadMoreEnabled = true;

    final void showNoData() {
        noDataLayout.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    final void resolveStations() {
        // Only the first bus or subway POI counts: its address is split on semicolons into row
        // texts, so "A;B;C" gives three rows. If no POI matches, stations keeps its previous
        // value, which is the empty array at first.
        for (PoiInfo poi : pois) {
            if (poi.type == PoiInfo.POITYPE.BUS_STATION || poi.type == PoiInfo.POITYPE.SUBWAY_STATION) {
                stations = poi.address.split(";");
                break;
            }
        }
        // a single "null" entry means the station has no entries
        if (stations == null || stations.length == 0 || (stations.length == 1 && stations[0].equals("null"))) {
            showNoData();
        } else {
            setupAdapter();
        }
    }

    /**
     * Builds a new adapter on each call, so every refresh rebinds the list to the current stations
     * array.
     */
    private void setupAdapter() {
        adapter = new StationAdapter(this, stations);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new StationItemClickListener(this));
    }

    private void initViews() {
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

    private void readIntent() {
        app = (MyApplication) getApplication();
        city = (String) app.locationInfo.get("city");
        intent = getIntent();
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        searchType = intent.getIntExtra("searchType", 0);
        // Type 1 carries the stop list in the "search" extra in the same semicolon-separated form,
        // so "A;B" becomes two rows. Other non-zero types reuse whatever stations already holds.
        if (searchType == 1) {
            stations = intent.getStringExtra("search").split(";");
        }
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
