/*
 * Entry screen for the smart-bus feature; it adds one of four route fragments into R.id.demo,
 * chosen by the intent's "type" extra. onCreate calls initViews first, which reads the type and an
 * optional "bundle" extra and routes back-area clicks to this activity's onClick. The cached
 * location in the application's locationInfo map then decides what appears. Without a city, the
 * screen shows a progress bar when online or the no-data layout when offline. With a city and a
 * network, it stores the city and coordinates and calls showFragment. Type 0 acts as the hub: it
 * keeps the settings button and ignores back-area clicks.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.control.route.BusRouteFragment;
import com.eldero.android.product.components.independent.smartbus.control.route.SmartBusFragment;
import com.eldero.android.product.components.independent.smartbus.control.route.StationSearchFragment2;
import com.eldero.android.product.components.independent.smartbus.control.route.TransitRouteFragment;

public class SmartBusMainActivity extends FragmentActivity implements View.OnClickListener {


    private ProgressBar progressBar;

    private RelativeLayout topBtnLayout;
    private LinearLayout noDataLayout;
    private RelativeLayout topBackLayout;
    private ImageView settingButton;
    private ImageView backArrow;

    private FragmentManager fragmentManager;

    private Bundle extras;

    private LatLng latLng;

    private int busType = 0;
    private String city;

    private MyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bus_main_activity);
        initViews();
        // The city entry decides the branch, yet latLng is read only in the online branch below,
        // and showFragment needs both.
        if (app.locationInfo.get("city") == null) {
            if (NetworkUtil.isNetworkAvailable(this)) {
                progressBar.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (NetworkUtil.isNetworkAvailable(this)) {
                city = (String) app.locationInfo.get("city");
                latLng = (LatLng) app.locationInfo.get("latlng");
                // On recreation the FragmentManager restores the fragment it already holds, so
                // adding another here would stack a duplicate in R.id.demo.
                if (savedInstanceState == null) {
                    showFragment(busType);
                }
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initViews() {
        topBtnLayout = (RelativeLayout) findViewById(R.id.top_btn_rl);
        topBtnLayout.setVisibility(View.VISIBLE);
        topBackLayout = (RelativeLayout) findViewById(R.id.top_back_rl);
        backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
        backArrow.setVisibility(View.VISIBLE);
        settingButton = (ImageView) findViewById(R.id.top_setting_btn);
        progressBar = (ProgressBar) findViewById(R.id.progressBar1);
        busType = getIntent().getIntExtra("type", 0);
        // An incoming "bundle" extra becomes the base of the fragment arguments; showFragment
        // writes type, city and coordinates into it, overwriting any keys with the same names.
        extras = getIntent().getBundleExtra("bundle");
        noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata4);
        app = (MyApplication) getApplication();
        // Only the hub screen, type 0, keeps the settings button visible.
        if (busType != 0) {
            settingButton.setVisibility(View.GONE);
        }
        topBackLayout.setOnClickListener(this);
    }

    private void showFragment(int type) {
        if (extras == null) {
            extras = new Bundle();
        }
        extras.putInt("type", type);
        extras.putString("city", city);
        extras.putDouble("latlnglat", latLng.latitude);
        extras.putDouble("latlnglon", latLng.longitude);
        Fragment fragment = null;
        // Types 0 (the hub), 1, 2 and 5 map to a fragment. Any other type leaves fragment null, and
        // the setArguments call that follows throws.
        switch (type) {
            case 0:
                fragment = new SmartBusFragment();
                break;
            case 1:
                fragment = new BusRouteFragment();
                break;
            case 2:
                fragment = new StationSearchFragment2();
                break;
            case 5:
                fragment = new TransitRouteFragment();
                break;
        }
        fragment.setArguments(extras);
        fragmentManager = getSupportFragmentManager();
        // add is used rather than replace because onCreate reaches this at most once per fresh
        // start, so the container is empty at that point.
        fragmentManager.beginTransaction().add(R.id.demo, fragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back_rl:
                // On the hub, a click on the back area does nothing, so the activity closes only
                // through the system back key. Every other type closes the activity here.
                if (busType != 0) {
                    finish();
                }
                break;
        }
    }

}
