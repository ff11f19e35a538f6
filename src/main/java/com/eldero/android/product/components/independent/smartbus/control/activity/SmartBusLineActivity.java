/*
 * Shows a bus-line screen that hosts a BusClassifyFragment in R.id.demo and rebuilds its inputs on
 * every resume. onNewIntent stores the new intent so that the next onResume reads it. initViews
 * then takes message, title and type from the intent, and city and coordinates from the
 * application's locationInfo map. With no network the no-data layout is shown and no fragment is
 * added; otherwise showFragment packs those values into a Bundle under the keys the fragment
 * reads.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.smartbus.control.route.BusClassifyFragment;
import com.eldero.android.product.components.independent.smartbus.util.BackClickListener;

public class SmartBusLineActivity extends FragmentActivity {

	private Intent intent;
	
	private RelativeLayout topBtnLayout;
	private LinearLayout noDataLayout;
	private RelativeLayout topBackLayout;
	private ImageView settingButton;
	private ImageView backArrow;
	
	private FragmentManager fragmentManager;
	
	private Bundle extras;
	
	private LatLng latLng;
	
	private int busType;
	private String city;
	
	private MyApplication app;
	
	private String message;
	private String title;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bus_main_activity);
	}
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Without setIntent, getIntent in initViews would keep returning the intent that first
		// started the activity, so a relaunch with new extras would show the old message, title
		// and type.
		setIntent(intent);
	}
	@Override
	protected void onResume() {
		// initViews runs before the network check because both branches need its fields: the
		// offline branch needs noDataLayout, and the fragment needs busType, city and latLng.
		initViews();
		if (!NetworkUtil.isNetworkAvailable(this)) {
			noDataLayout.setVisibility(View.VISIBLE);
		} else {
			showFragment(busType);
		}
		super.onResume();
	}
	private void showFragment(int type) {
		// extras is kept across resumes, so later calls overwrite the same keys in one Bundle
		// instead of building a fresh one each time.
		if (extras == null) {
			extras = new Bundle();
		}
		extras.putInt("type", busType);
		extras.putString("city", city);
		// LatLng is passed as two doubles under separate latitude and longitude keys, so latLng
		// must be non-null by the time this runs.
		extras.putDouble("latlnglat", latLng.latitude);
		extras.putDouble("latlnglon", latLng.longitude);
		extras.putString("message", message);
		extras.putString("title", title);
		Fragment fragment = new BusClassifyFragment();
		fragment.setArguments(extras);
		fragmentManager = getSupportFragmentManager();
		// Each resume replaces the fragment in R.id.demo with a new one.
		fragmentManager.beginTransaction().replace(R.id.demo, fragment).commitAllowingStateLoss();
	}
	private void initViews() {
		app = (MyApplication)getApplication();
		intent = getIntent();
		message = intent.getStringExtra("message");
		title = intent.getStringExtra("title");
		city = (String) app.locationInfo.get("city");
		latLng = (LatLng) app.locationInfo.get("latlng");
		busType = getIntent().getIntExtra("type", 0);
		topBtnLayout = (RelativeLayout) findViewById(R.id.top_btn_rl);
		topBtnLayout.setVisibility(View.VISIBLE);
		noDataLayout = (LinearLayout) findViewById(R.id.ll_nodata4);
		topBackLayout = (RelativeLayout)findViewById(R.id.top_back_rl);
		settingButton = (ImageView) findViewById(R.id.top_setting_btn);
		settingButton.setVisibility(View.GONE);
		backArrow = (ImageView) findViewById(R.id.top_arrow_back_img);
		backArrow.setVisibility(View.GONE);
		
		// The whole top-back area takes the back click, because the arrow image inside it is
		// hidden above.
		topBackLayout.setOnClickListener(new BackClickListener(this));
	}
}
