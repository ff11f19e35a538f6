/*
 * Shows the weather of one chosen city as one page of the weather pager. onCreateView reads the
 * city from its arguments, builds the views and the model, then requests the weather right away;
 * pull-to-refresh repeats the same request. Results come back through WeatherContentHandler, which
 * fills the list and calls updateBackground. The static weatherText is shared by all pages, so the
 * page whose data arrived last decides what it holds.
 */
package com.eldero.android.product.components.servicelife.weather.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldero.android.R;
import com.eldero.android.platform.widget.materialdialogs.DialogTheme;
import com.eldero.android.platform.widget.materialdialogs.MaterialDialog;
import com.eldero.android.platform.widget.pullToRefresh.PushRefreshListView;
import com.eldero.android.product.components.servicelife.weather.adapter.WeatherListAdapter;
import com.eldero.android.product.components.servicelife.weather.model.CurrentWeather;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherData;
import com.eldero.android.product.components.servicelife.weather.model.WeatherModel;

/**
 * 天气内容的fragment
 * 
 * 
 * 
 */
@SuppressLint("HandlerLeak")
public class WeatherContentFragment extends Fragment implements PushRefreshListView.OnRefreshListener {

	private View rootView;
	/** 等待对话框 */
	MaterialDialog dialog;
	Handler handler;
	/** 天气数据 */
	WeatherData weatherData;
	/** 当前天气 */
	CurrentWeather currentWeather;
	/** 当前天气描述 */
	public static String weatherText;
	private WeatherCityChooseEntity cityInfo;
	/** 城市id */
	private String cityId = "";
	private String cityName = "";
	PushRefreshListView listView;
	WeatherListAdapter adapter;
	private WeatherModel weatherModel;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.weather_classify_fragment_item,container, false);
		// The "cityInfo" argument is required; WeatherPagerAdapter.getItem puts it there, and its
		// id and name are kept for every later request.
		cityInfo = (WeatherCityChooseEntity) getArguments().getSerializable("cityInfo");
		cityId = cityInfo.getCityid();
		cityName = cityInfo.getCityName();
		
		// The order matters: requestWeather needs the model from initModel, and the handler it
		// reports to uses the list and dialog from initViews.
		initViews();
		initModel();
		requestWeather();
		return rootView;
	}

	private void initViews() {
		listView = (PushRefreshListView) rootView.findViewById(R.id.pulllist);
		listView.setOnRefreshListener(this);
		listView.refreshTextView.setTextColor(Color.WHITE);

		// Pulling this list fades the home screen's shared background and top bar, see
		// WeatherTouchListener.
		WeatherTouchListener touchListener = new WeatherTouchListener(this);
		listView.setTouchListener(touchListener);

		// Not cancelable by the user; WeatherContentHandler dismisses it on every message it gets.
		dialog = new MaterialDialog.Builder(getActivity())
				.theme(DialogTheme.LIGHT)
				.content(R.string.please_wait_weather)
				.progress(true, 0)
				.cancelable(false)
				.build();
	
	}

	/**
	 * 初始化天气请求model
	 */
	public void initModel() {
		handler = new WeatherContentHandler(this);
		weatherModel = new WeatherModel(getActivity(), handler);
	}

	/**
	 * 根据天气更换天气图片
	 */
	public void updateBackground() {
		// Matched by prefix in the order written, so a text such as 多云转晴 takes the first branch
		// and 小雨转中雨 takes the 小雨 one.
		if (weatherText.startsWith("多云")) {
			listView.setBackgroundResource(R.drawable.duoyun);
		} else if (weatherText.startsWith("晴")) {
			listView.setBackgroundResource(R.drawable.qing);
		} else if (weatherText.startsWith("阴")) {
			listView.setBackgroundResource(R.drawable.yin);
		} else if (weatherText.startsWith("大雨")) {
			listView.setBackgroundResource(R.drawable.dayu);
		} else if (weatherText.startsWith("雷阵雨")) {
			listView.setBackgroundResource(R.drawable.leizhenyu);
		} else if (weatherText.startsWith("沙尘暴")) {
			listView.setBackgroundResource(R.drawable.shachenbao);
		} else if (weatherText.startsWith("雾")) {
			listView.setBackgroundResource(R.drawable.wu);
		} else if (weatherText.startsWith("小雨")) {
			listView.setBackgroundResource(R.drawable.xiaoyu);
		} else if (weatherText.startsWith("雪")) {
			listView.setBackgroundResource(R.drawable.xue);
		} else if (weatherText.startsWith("中雨")) {
			listView.setBackgroundResource(R.drawable.zhongyu);
		} else if (weatherText.startsWith("阵雨")) {
			listView.setBackgroundResource(R.drawable.zhenyu);
		} else if (weatherText.startsWith("霾")) {
			listView.setBackgroundResource(R.drawable.wumai);
		} else {
			// Any text that none of the prefixes match gets the default picture.
			listView.setBackgroundResource(R.drawable.weaher_default);
		}
	}

	/** 发送天气请求的modle*/
	final void requestWeather() {
		// Used for both the first load and pull-to-refresh; the reply reaches
		// WeatherContentHandler, not this method.
		weatherModel.requestWeather(cityId,cityName);
	}

	/**
	 * 重写下拉刷新
	 */
	@Override
	public void onRefresh() {
		requestWeather();
	}
}
