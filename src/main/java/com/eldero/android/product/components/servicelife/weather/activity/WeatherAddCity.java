/*
 * Lets the user search all cities and see the chosen ones. onCreate binds the views before
 * initData creates the handler, the model and the listeners, so the listeners attach only to views
 * that exist. City data arrives asynchronously: loadCityData starts a db load and a network
 * request, and AddCityHandler stores the db result in allCities. filterCities builds
 * filteredCities from allCities for the search list, while showChosenCities rebuilds the grid from
 * the model.
 */
package com.eldero.android.product.components.servicelife.weather.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.product.components.servicelife.weather.adapter.CityChooseAdapter;
import com.eldero.android.product.components.servicelife.weather.adapter.CityListAdapter;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityEntity;
import com.eldero.android.product.components.servicelife.weather.model.WeatherModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 添加城市的activity
 * 
 */
public class WeatherAddCity extends BaseActivity {

	GridView cityGrid;
	ListView cityList;
	private ImageView closeCityView;

	EditText searchEdit;
	private CityChooseAdapter chosenAdapter;
	private CityListAdapter cityListAdapter;
	private ArrayList<WeatherCityChooseEntity> chosenCities;
	private Button closeButton;

	Handler handler;
	WeatherModel weatherModel;
	ArrayList<WeatherCityEntity> allCities;
	ArrayList<WeatherCityEntity> filteredCities;
	

	/**
	 * The lists start empty rather than null; AddCityHandler may later replace allCities with
	 * whatever its message carries, which is why filterCities checks both null and size.
	 */
	public WeatherAddCity() {
		chosenCities = new ArrayList<WeatherCityChooseEntity>();
		allCities = new ArrayList<WeatherCityEntity>();
		filteredCities = new ArrayList<WeatherCityEntity>();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weather_addcity);

		findViews();
		initData();
	}
	
	
	/**
	 * 绑定view
	 * */
	private void findViews() {
		closeCityView = (ImageView) findViewById(R.id.close_city);
		closeButton = (Button) findViewById(R.id.addcity_close);
		searchEdit = (EditText) findViewById(R.id.search_et);
		cityList = (ListView) findViewById(R.id.city_list);
		cityGrid = (GridView) findViewById(R.id.city_grid);
		// 该语句设置gridview的点击颜色，这里去掉点击后的颜色状态
		cityGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
	}

	@SuppressLint("HandlerLeak")
	public void initData() {
		// The handler must exist before the model and the grid adapter, since both are given it.
		handler = new AddCityHandler(this);

		weatherModel = new WeatherModel(this, handler);
		loadCityData();

		showChosenCities();

		closeButton.setOnClickListener(new CloseButtonClickListener(this));

		closeCityView.setOnClickListener(new CloseCityClickListener(this));

		// 这里设置编辑框的输入监听
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));

		// 这里设置搜索到数据的点击监听
		cityList.setOnItemClickListener(new CityListItemClickListener(this));
		
		// 这里设置已选择数据的点击监听
		cityGrid.setOnItemClickListener(new CityGridItemClickListener(this));
	}

	/**
	 * 数据库中加载城市列表
	 */
	private void loadCityData() {
		// 从db中取出数据，并请求城市列表
		weatherModel.loadCitiesFromDb();
		// If the request answers with CODE_CITY_LIST, AddCityHandler reads the db again and
		// replaces allCities.
		weatherModel.requestCityList();
	}

	/**
	 * 城市列表显示
	 */
	final void showChosenCities() {
		// Replaces both the list and the adapter on each call; it runs at start-up and again when
		// AddCityHandler gets code 1.
		chosenCities = weatherModel.getChosenCities();
		chosenAdapter = new CityChooseAdapter(WeatherAddCity.this, chosenCities,
				handler);
		cityGrid.setAdapter(chosenAdapter);
	}

	/**
	 *  搜索城市列表显示
	 * @param filterStr
	 */
	@SuppressWarnings("unchecked")
	final void filterCities(String filterStr) {
		// Before the first db result arrives there is nothing to filter, and the search list keeps
		// whatever it already showed.
		if (allCities == null || allCities.size() <= 0) {
			return;
		}
		filteredCities.clear();
		if (TextUtils.isEmpty(filterStr)) {
			filteredCities.addAll(allCities);
		} else {
			for (WeatherCityEntity city : allCities) {
				String name = city.getCityName();
				// Matching is case-sensitive: for the filter "sh" a city is kept if its acronym is
				// exactly "sh", its name contains "sh" or its spelled name starts with "sh".
				if (city.getAcronym().equals(filterStr.toString())
						|| name.indexOf(filterStr.toString()) != -1
						|| city.getSpellName().startsWith(
								filterStr.toString())) {
					filteredCities.add(city);
				}
			}
		}
		// Collections.sort is stable, so cities sharing a first letter keep their order from
		// allCities.
		Collections.sort(filteredCities, new CityComparator());
		cityListAdapter = new CityListAdapter(WeatherAddCity.this,
				filteredCities);
		cityList.setAdapter(cityListAdapter);
	}

	/**
	 * 按城市首字母排序
	 */
	class CityComparator implements
			Comparator<WeatherCityEntity> {
		@Override
		public int compare(WeatherCityEntity o1,
				WeatherCityEntity o2) {
			return o1.getFirstletter().compareTo(o2.getFirstletter());
		}
	}
}
