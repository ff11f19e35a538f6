/*
 * Lays out the chosen cities as square cells, each showing the city name, its weather icon or a
 * no-data label, and a delete icon on every cell except the first. A delete tap is handled by
 * CityDeleteListener, which removes the city and sends message 1 to the handler given here. Any
 * refresh of the grid is left to that handler. The cell side is worked out once, in the
 * constructor, from the screen width.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.servicelife.weather.model.WeatherCityChooseEntity;

import java.util.ArrayList;

public class CityChooseAdapter extends BaseAdapter {
	ArrayList<WeatherCityChooseEntity> cities = new ArrayList<WeatherCityChooseEntity>();
	/**
	 * Package-visible, like cities and handler, so that CityDeleteListener can reach them through
	 * the adapter.
	 */
	Activity activity;
	Handler handler;

	public CityChooseAdapter(Activity activity,
			ArrayList<WeatherCityChooseEntity> cities,Handler h) {
		this.activity = activity;
		this.cities = cities;
		this.handler=h;
		// Must run here, before any getView, because itemWidth stays 0 until it is set.
		calculateItemWidth();
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int arg0) {
		return cities.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// Ignores convertView and inflates every cell anew, so visibility changes made below never
		// carry over to another position.
		convertView = LayoutInflater.from(activity).inflate(
				R.layout.weather_addcity_item, null);
		convertView.setLayoutParams(new AbsListView.LayoutParams(itemWidth,
				itemWidth));
		
		TextView cityName=(TextView)convertView.findViewById(R.id.city_name);
		ImageView delImg=(ImageView)convertView.findViewById(R.id.city_delete_img);
		
		ImageView img=(ImageView)convertView.findViewById(R.id.item_img);
		TextView nodata=(TextView)convertView.findViewById(R.id.item_nodata);
		
		// the first city cannot be deleted
		if(position==0){
			delImg.setVisibility(View.GONE);
		}else{
			delImg.setVisibility(View.VISIBLE);
		}
		
		String picurl=cities.get(position).getPicurl();
		if(picurl!=null && !"".equals(picurl)){
			WeatherListAdapter.setWeatherIcon(img, picurl);
		}else{
			img.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
		
		// The listener keeps this position and deletes whichever city sits at that index when it
		// is tapped.
		delImg.setOnClickListener(new CityDeleteListener(this, position));
		
		cityName.setText(cities.get(position).getCityName());
		
		return convertView;
	}

	private int itemWidth;

	private void calculateItemWidth() {
		// 得到窗口的显示尺寸
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Takes the screen width less 45 dp and splits it into two equal columns. For example,
		// 1080 px wide at 480 dpi gives 480/160 = 3, so (1080 − 135) / 2 = 472.5, which is cast
		// down to 472 px.
		double screenwidth = (dm.widthPixels - (dm.densityDpi / 160.0) * 45) / (double) 2;
		itemWidth = (int) screenwidth;
	}

}
