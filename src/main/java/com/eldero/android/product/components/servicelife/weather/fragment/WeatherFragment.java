/*
 * Hosts the home weather screen: a title bar with back and settings buttons over a ViewPager
 * holding one WeatherContentFragment per chosen city. onCreateView records whether the host is
 * SlideMenuActivity, binds the views and then calls setupListeners, which creates the handler and
 * calls setupPager. setupPager reads the chosen cities again, keeps currentIndex in range and
 * rebuilds the pager, and it runs again whenever WeatherFragmentHandler gets code 1. Several
 * fields are static so the content pages, the add-city screen and the listeners can reach them;
 * each new instance overwrites them.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherModel;

import java.util.ArrayList;

/**
 * 首页展示天气view的fragment
 * 
 * 
 */
public class WeatherFragment extends Fragment implements android.view.View.OnClickListener {

	private View rootView;
	Button backButton;
	private Button setButton;
	ViewPager pager;
	private FragmentStatePagerAdapter pagerAdapter;
	TextView titleView;
	public static RelativeLayout topLayout;
	public static ArrayList<WeatherCityChooseEntity> chosenCities;
	/**
	 * Shared with WeatherFragmentHandler and WeatherPageChangeListener, which both set it.
	 */
	int currentIndex = 0;
	/**
	 * Decides what the back button does and whether the settings button is shown.
	 */
	protected boolean fromSlideMenu = true;
	public static String resourceId = "";
	public static View backgroundView;
	public static Handler handler;
	public static String currentCityName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.weather_home, null);
		if (getActivity() instanceof SlideMenuActivity) {
			fromSlideMenu = true;
		} else {
			fromSlideMenu = false;
		}
		initViews();
		setupListeners();
		return rootView;
	}

	@SuppressLint("NewApi")
	private void initViews() {
		backgroundView = rootView.findViewById(R.id.backgroud);
        // 默认全透明
        backgroundView.getBackground().setAlpha(0);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.weather_top);
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		titleView = (TextView) rootView.findViewById(R.id.weather_title);
		backButton = (Button) rootView.findViewById(R.id.weather_backbtn);
		setButton = (Button) rootView.findViewById(R.id.weather_setbtn);

		if (fromSlideMenu) {
			backButton.setBackgroundResource(R.drawable.top_backbtn);
		} else {
			backButton.setBackgroundResource(R.drawable.top_arrow_backbtn_selector);
			// With the settings button gone, the SlideMenuActivity cast in onClick is reached only
			// from that host.
			setButton.setVisibility(View.GONE);
		}
		resourceId = getArguments().getString("resourceid", "");
	}

	@SuppressLint("HandlerLeak")
	private void setupListeners() {
		handler = new WeatherFragmentHandler(this);
		backButton.setOnClickListener(this);
		setButton.setOnClickListener(this);
		pager.setOnPageChangeListener(pageChangeListener);
		setupPager();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * 刷新view并重新查询数据库获取城市信息
	 */
	final void setupPager() {
	
		// No handler is passed; only the list that getChosenCities returns is used here.
		WeatherModel weatherModel = new WeatherModel(getActivity(), null);
		chosenCities = weatherModel.getChosenCities();
		
		// Clamps the index after cities were removed, e.g. index 3 with 2 cities becomes 1; with
		// no cities it stays and no city name is read.
		if (currentIndex >= chosenCities.size() && chosenCities.size() > 0) {
			currentIndex = chosenCities.size() - 1;
		}
		
		String cityName = chosenCities.isEmpty() ? "" : chosenCities.get(currentIndex).getCityName();
		titleView.setText(cityName + "天气");
		// A new adapter is built on each call so the pages follow the city list just read.
		pagerAdapter = new WeatherPagerAdapter(getChildFragmentManager());
		// Keeps one page on each side alive, so a neighbouring city's weather is requested as soon
		// as its page is created.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(pagerAdapter);
		pager.setCurrentItem(currentIndex);
	}

	/**
	 * 填充数据内容
	 */
	class WeatherPagerAdapter extends FragmentStatePagerAdapter {

		public WeatherPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public Fragment getItem(int position) {
			 WeatherContentFragment fragment = new WeatherContentFragment();
			 Bundle bundle = new Bundle();
			 // Reads the static list, which setupPager replaces before it builds this adapter.
			 bundle.putSerializable("cityInfo", WeatherFragment.chosenCities.get(position));
			 fragment.setArguments(bundle);
			 return fragment;
		}
		
		@Override
		public int getCount() {
			return chosenCities.size();
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			// No page titles; the current city's name is shown in titleView instead.
			return null;
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.weather_backbtn) {
			if(fromSlideMenu){
				((SlideMenuActivity) getActivity()).showLeftMenu();
			} else {
				getActivity().finish();
			}
		} else if (v.getId() == R.id.weather_setbtn) {
			((SlideMenuActivity) getActivity()).showRightMenu();
		}
	}

	/**
	 * A field initializer, so the listener exists before onCreateView reaches setupListeners.
	 */
	ViewPager.OnPageChangeListener pageChangeListener = new WeatherPageChangeListener(this);

}
