/*
 * Renders one WeatherData as a fixed page of five rows: current conditions padded down toward the
 * screen bottom, details with refresh, share and add-city buttons, three forecast columns, air
 * quality on a read-only seek bar, and six life-index cards with more and close buttons. Each
 * position is its own view type, so the list only recycles a row into the same position. Data and
 * listeners are bound only when a row is inflated; a recycled row comes back untouched with the
 * values it was built with. The click listeners in this package read the activity, handler and
 * weatherData fields directly.
 */
package com.eldero.android.product.components.servicelife.weather.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.servicelife.weather.model.AirQuality;
import com.eldero.android.product.components.servicelife.weather.model.CurrentWeather;
import com.eldero.android.product.components.servicelife.weather.model.ForecastWeather;
import com.eldero.android.product.components.servicelife.weather.model.LifeIndex;
import com.eldero.android.product.components.servicelife.weather.model.WeatherData;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class WeatherListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows, load the font, and read window metrics and resources. The add-city and
	 * share listeners also use it to start activities or show dialogs.
	 */
	Activity activity;
	/**
	 * Receives message 0 from the refresh button; nothing else in this file sends to it.
	 */
	Handler handler;
	/**
	 * The constructor overwrites this initializer, so the field holds whatever the caller passed.
	 * A null there makes getView throw when any row is inflated.
	 */
	WeatherData weatherData=new WeatherData();
	/**
	 * Pixels per dp, computed as densityDpi / 160 (e.g. 3.0 at 480 dpi), and refreshed on every
	 * getView.
	 */
	double density;
	/**
	 * Status bar height in pixels, or 0 when the reflective lookup fails.
	 */
	int statusBarHeight;
	/**
	 * Static and public, so other classes see the value from the last time any instance built row
	 * 0; it stays 0 until then.
	 */
	public static int topPadding;
	/**
	 * Also static, and rewritten from the display metrics on every getView of any instance.
	 */
	public static int screenHeight;

	public WeatherListAdapter(Activity activity, WeatherData weatherData,Handler handler) {
		super();
		this.activity = activity;
		this.weatherData = weatherData;
		this.handler=handler;
	}

	@Override
	public int getCount() {
		// Always five rows, whatever the data holds; a missing part leaves its views at layout
		// defaults rather than removing the row.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		// Rows have no backing object, so callers get null here.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public int getItemViewType(int position) {
		// The view type equals the position. Together with the five types below, this keeps one
		// row's layout from being handed to another row, and both must change along with the
		// switch in getView.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal getCount, since each position is its own type.
		return 5;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int itemType = getItemViewType(position);
		
		// Runs before the switch on every call, recycled rows included, so screen height, density
		// and the reflective status-bar lookup are redone each time.
		loadDisplayMetrics();
		
		// Only this branch writes data and listeners; the else branch just reads the tag.
		if (convertView == null) {
			switch (itemType) {
			case 0:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.weather_classifylist_item1, null);
				TodayHolder todayH = new TodayHolder();
				todayH.itemLayout = (RelativeLayout) convertView
						.findViewById(R.id.weather_item_rl);
				todayH.temperature = (TextView) convertView
						.findViewById(R.id.temp);
				// The font is loaded from assets anew each time row 0 is inflated.
				Typeface mFace=Typeface.createFromAsset(activity.getAssets(), "fonts/HelveticaNeueLTPro-UltLt.otf");
				todayH.temperature.setTypeface(mFace);
				todayH.temperatureTime = (TextView) convertView
						.findViewById(R.id.temp_time);
				todayH.iconName = (TextView) convertView
						.findViewById(R.id.icon_name);
				todayH.iconImage = (ImageView) convertView
						.findViewById(R.id.icon_img);
				todayH.iconAdvice = (TextView) convertView
						.findViewById(R.id.icon_advice);

				CurrentWeather currentWeather = weatherData.getCurrentWeather();
				// Without current weather the texts keep their layout defaults, but the padding
				// below is still applied.
				if(currentWeather!=null){
					todayH.iconName.setText(currentWeather.getCity());
					setWeatherIcon(todayH.iconImage, currentWeather.getIcon());
					todayH.iconAdvice.setText(currentWeather.getWeather());
					
					// strip the trailing degree sign
					String temp=currentWeather.getTemperature();
					if(temp!=null && !"".equals(temp)){
						// Only text containing ℃ is trimmed, and it is the last character that
						// goes: "26℃" shows as "26". Text without ℃ is shown unchanged.
						if(temp.indexOf("℃")!=-1){
							temp=temp.substring(0,temp.length()-1);
						}
					}
					todayH.temperature.setText(temp);
					// Joins date and time with a space and appends 发布, as the air row does with
					// its publish time.
					todayH.temperatureTime.setText(currentWeather.getDate()+" "+currentWeather.getTime()+" 发布");
				}

				// For example, a height of 1920 px, a status bar of 75 px and density 3 give 1920
				// − 75 − 660 = 1185 px. If the status-bar lookup failed, the padding is 75 px
				// larger.
				topPadding = (int) (screenHeight - statusBarHeight - (154 + 66) * density);
				todayH.itemLayout.setPadding(0, topPadding, 0, 0);

				convertView.setTag(todayH);
				break;
			case 1:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.weather_classifylist_item2, null);
				DetailHolder detailH = new DetailHolder();
				detailH.detailIcon = (ImageView) convertView
						.findViewById(R.id.xiangxi_img);
				detailH.detailTemp = (TextView) convertView
						.findViewById(R.id.xiangxi_temp);
				detailH.detailWind = (TextView) convertView
						.findViewById(R.id.xiangxi_wind);
				detailH.detailHumidity = (TextView) convertView
						.findViewById(R.id.xiangxi_shidu);
				detailH.refreshButton = (ImageView) convertView
						.findViewById(R.id.refresh_btn);
				detailH.shareButton = (ImageView) convertView
						.findViewById(R.id.share_btn);
				detailH.addCityButton = (ImageView) convertView
						.findViewById(R.id.addcity_btn);
				// Texts are filled only when current weather exists, but the three buttons below
				// get listeners either way, and share still reads that data when tapped.
				if (weatherData.getCurrentWeather() != null) {
					setWeatherIcon(detailH.detailIcon, weatherData.getCurrentWeather().getIcon());
					detailH.detailTemp.setText(weatherData.getCurrentWeather().getTemperature());
					detailH.detailWind.setText(weatherData.getCurrentWeather().getWind());
					detailH.detailHumidity.setText(weatherData.getCurrentWeather().getHumidity());
				}
				// Each listener holds this adapter and reads its fields at click time, not at bind
				// time.
				detailH.refreshButton.setOnClickListener(new RefreshClickListener(this));
				detailH.shareButton.setOnClickListener(new ShareClickListener(this));
				detailH.addCityButton.setOnClickListener(new AddCityClickListener(this));
				convertView.setTag(detailH);
				break;
			case 2:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.weather_classifylist_future_item, null);
				ArrayList<ForecastWeather> forecastWeathers = new ArrayList<ForecastWeather>();
				// The empty list made above is discarded, and a null forecast list leaves all
				// three columns blank.
				forecastWeathers = weatherData.getForecasts();
				FutureHolder futureH = new FutureHolder();
				futureH.futureDate1 = (TextView) convertView
						.findViewById(R.id.future_date1);
				futureH.futureIcon1 = (ImageView) convertView
						.findViewById(R.id.future_img1);
				futureH.futureWeather1 = (TextView) convertView
						.findViewById(R.id.future_weather1);
				futureH.futureTemp1 = (TextView) convertView
						.findViewById(R.id.future_temp1);
				if (forecastWeathers != null) {
					// The columns show forecasts 1, 2 and 3, each only if the list is long enough,
					// and entry 0 is never shown. A list of size 3 therefore fills two columns and
					// leaves the third blank.
					if (forecastWeathers.size() >= 2) {
						futureH.futureTemp1.setText(forecastWeathers.get(1).getTemperature());
						futureH.futureDate1.setText(forecastWeathers.get(1)
								.getDate());
						futureH.futureWeather1.setText(forecastWeathers.get(1)
								.getWeather());
						setWeatherIcon(futureH.futureIcon1, forecastWeathers
								.get(1).getIcon());
					}
				}

				futureH.futureDate2 = (TextView) convertView
						.findViewById(R.id.future_date2);
				futureH.futureIcon2 = (ImageView) convertView
						.findViewById(R.id.future_img2);
				futureH.futureWeather2 = (TextView) convertView
						.findViewById(R.id.future_weather2);
				futureH.futureTemp2 = (TextView) convertView
						.findViewById(R.id.future_temp2);
				if (forecastWeathers != null) {
					if (forecastWeathers.size() >= 3) {
						futureH.futureDate2.setText(forecastWeathers.get(2)
								.getDate());
						futureH.futureWeather2.setText(forecastWeathers.get(2)
								.getWeather());
						futureH.futureTemp2.setText(forecastWeathers.get(2)
								.getTemperature());
						setWeatherIcon(futureH.futureIcon2, forecastWeathers
								.get(2).getIcon());
					}
				}

				futureH.futureDate3 = (TextView) convertView
						.findViewById(R.id.future_date3);
				futureH.futureIcon3 = (ImageView) convertView
						.findViewById(R.id.future_img3);
				futureH.futureWeather3 = (TextView) convertView
						.findViewById(R.id.future_weather3);
				futureH.futureTemp3 = (TextView) convertView
						.findViewById(R.id.future_temp3);
				if (forecastWeathers != null) {
					if (forecastWeathers.size() >= 4) {
						futureH.futureDate3.setText(forecastWeathers.get(3)
								.getDate());
						futureH.futureWeather3.setText(forecastWeathers.get(3)
								.getWeather());
						futureH.futureTemp3.setText(forecastWeathers.get(3)
								.getTemperature());
						setWeatherIcon(futureH.futureIcon3, forecastWeathers
								.get(3).getIcon());
					}
				}

				convertView.setTag(futureH);
				break;
			case 3:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.weather_classifylist_item4, null);
				AirHolder airH = new AirHolder();
				airH.airIndexTime = (TextView) convertView
						.findViewById(R.id.air_index_time);
				airH.airIndex = (TextView) convertView
						.findViewById(R.id.air_index);
				airH.airAdvice = (TextView) convertView
						.findViewById(R.id.air_advice);
				airH.airIndexFrom = (TextView) convertView
						.findViewById(R.id.air_index_from);
				airH.pmMinIndex = (TextView) convertView
						.findViewById(R.id.pm_min_index);
				airH.pmMaxIndex = (TextView) convertView
						.findViewById(R.id.pm_max_index);
				airH.no2Index = (TextView) convertView
						.findViewById(R.id.no2_index);
				airH.so2Index = (TextView) convertView
						.findViewById(R.id.so2_index);
				airH.coIndex = (TextView) convertView
						.findViewById(R.id.co_index);
				airH.o3Index = (TextView) convertView
						.findViewById(R.id.o3_index);
				airH.progressBar = (SeekBar) convertView
						.findViewById(R.id.progress_bar1);
				AirQuality airQuality = weatherData.getAirQuality();
				// With no air quality, the texts keep their defaults and the seek bar is left
				// enabled.
				if (airQuality != null) {
					airH.airIndexTime
							.setText(airQuality.getPublishTime() + "发布");
					airH.airIndex.setText(airQuality.getAqi());
					airH.airAdvice.setText(airQuality.getAdvice());
					airH.airIndexFrom.setText("数据来源：" + airQuality.getDataFrom());
					airH.pmMinIndex.setText(airQuality.getPm25());
					airH.pmMaxIndex.setText(airQuality.getPm10());
					airH.no2Index.setText(airQuality.getNo2());
					airH.so2Index.setText(airQuality.getSo2());
					airH.coIndex.setText(airQuality.getCo());
					airH.o3Index.setText(airQuality.getO3());
					String aqi = airQuality.getAqi();
					// map the AQI onto the bar's piecewise scale
					int progress = aqi != null && aqi.matches("\\d+") ? Integer.parseInt(aqi) : 0;
					// Breakpoints 100, 150, 200 and 300 map to 100, 200, 300 and 400, and 500 maps
					// to 500. For example, 120 → 140, 180 → 260, 250 → 350, 301 → 400 (integer
					// division) and 400 → 450. Values up to 100 or above 500 pass through
					// unchanged.
					if (progress > 100 && progress <= 150) {
						progress = 100 + (progress - 100) * 2;
					} else if (progress > 150 && progress <= 200) {
						progress = 200 + (progress - 150) * 2;
					} else if (progress > 200 && progress <= 300) {
						progress = 300 + (progress - 200) * 1;
					} else if (progress > 300 && progress <= 500) {
						progress = 400 + (progress - 300) / 2;
					}

					airH.progressBar.setProgress(progress);
					// Disabled after the progress is set, so the bar only displays the index and
					// cannot be dragged.
					airH.progressBar.setEnabled(false);
				}

				convertView.setTag(airH);
				break;
			case 4:
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.weather_classifylist_item5, null);
				LifeIndexHolder lifeIndexH = new LifeIndexHolder();
				ArrayList<LifeIndex> lifeIndex = new ArrayList<LifeIndex>();
				// The local list guards the size checks, while the texts are read through repeated
				// getLifeIndexes() calls. Those checks hold only if that getter keeps returning
				// the same list.
				lifeIndex = weatherData.getLifeIndexes();
				lifeIndexH.airDryLayout = (RelativeLayout) convertView
						.findViewById(R.id.air_dry);
				lifeIndexH.sportLayout = (RelativeLayout) convertView
						.findViewById(R.id.sport);
				lifeIndexH.umbrellaLayout = (RelativeLayout) convertView
						.findViewById(R.id.umbrella);
				lifeIndexH.violetLayout = (RelativeLayout) convertView
						.findViewById(R.id.violet);
				lifeIndexH.wearTitle = (TextView) convertView
						.findViewById(R.id.wear_title);
				lifeIndexH.wearTemp = (TextView) convertView
						.findViewById(R.id.wear_temp);
				lifeIndexH.wearText = (TextView) convertView
						.findViewById(R.id.wear_txt);
				if (lifeIndex != null) {
					// Entries fill cards by index: 0 wear, 1 washcar, 2 airDry, 3 umbrella, 4
					// sport, 5 violet. Any card past the list's size keeps its layout text.
					if (lifeIndex.size() >= 1) {
						lifeIndexH.wearTitle.setText(weatherData.getLifeIndexes().get(0).getTitle());
						lifeIndexH.wearTemp.setText(weatherData.getLifeIndexes().get(0).getValue());
						lifeIndexH.wearText.setText(weatherData.getLifeIndexes().get(0).getText());
					}
				}

				lifeIndexH.washcarTitle = (TextView) convertView
						.findViewById(R.id.washcar_title);
				lifeIndexH.washcarTemp = (TextView) convertView
						.findViewById(R.id.washcar_temp);
				lifeIndexH.washcarText = (TextView) convertView
						.findViewById(R.id.washcar_txt);
				if (lifeIndex != null) {
					if (lifeIndex.size() >= 2) {
						lifeIndexH.washcarTitle.setText(weatherData.getLifeIndexes().get(1)
								.getTitle());
						lifeIndexH.washcarTemp.setText(weatherData.getLifeIndexes().get(1)
								.getValue());
						lifeIndexH.washcarText.setText(weatherData.getLifeIndexes().get(1)
								.getText());
					}
				}

				lifeIndexH.airDryTitle = (TextView) convertView
						.findViewById(R.id.air_dry_title);
				lifeIndexH.airDryTemp = (TextView) convertView
						.findViewById(R.id.air_dry_temp);
				lifeIndexH.airDryText = (TextView) convertView
						.findViewById(R.id.air_dry_txt);
				if (lifeIndex != null) {
					if (lifeIndex.size() >= 3) {
						lifeIndexH.airDryTitle.setText(weatherData.getLifeIndexes().get(2)
								.getTitle());
						lifeIndexH.airDryTemp.setText(weatherData.getLifeIndexes().get(2)
								.getValue());
						lifeIndexH.airDryText.setText(weatherData.getLifeIndexes().get(2)
								.getText());
					}
				}

				lifeIndexH.umbrellaTitle = (TextView) convertView
						.findViewById(R.id.umbrella_title);
				lifeIndexH.umbrellaTemp = (TextView) convertView
						.findViewById(R.id.umbrella_temp);
				lifeIndexH.umbrellaText = (TextView) convertView
						.findViewById(R.id.umbrella_txt);
				if (lifeIndex != null) {
					if (lifeIndex.size() >= 4) {
						lifeIndexH.umbrellaTitle.setText(weatherData.getLifeIndexes().get(3)
								.getTitle());
						lifeIndexH.umbrellaTemp.setText(weatherData.getLifeIndexes().get(3)
								.getValue());
						lifeIndexH.umbrellaText.setText(weatherData.getLifeIndexes().get(3)
								.getText());
					}
				}

				lifeIndexH.sportTitle = (TextView) convertView
						.findViewById(R.id.sport_title);
				lifeIndexH.sportTemp = (TextView) convertView
						.findViewById(R.id.sport_temp);
				lifeIndexH.sportText = (TextView) convertView
						.findViewById(R.id.sport_txt);
				if (lifeIndex != null) {
					if (lifeIndex.size() >= 5) {
						lifeIndexH.sportTitle.setText(weatherData.getLifeIndexes().get(4)
								.getTitle());
						lifeIndexH.sportTemp.setText(weatherData.getLifeIndexes().get(4)
								.getValue());
						lifeIndexH.sportText.setText(weatherData.getLifeIndexes().get(4)
								.getText());
					}
				}

				lifeIndexH.violetTitle = (TextView) convertView
						.findViewById(R.id.violet_title);
				lifeIndexH.violetTemp = (TextView) convertView
						.findViewById(R.id.violet_temp);
				lifeIndexH.violetText = (TextView) convertView
						.findViewById(R.id.violet_txt);
				if (lifeIndex != null) {
					if (lifeIndex.size() >= 6) {
						lifeIndexH.violetTitle.setText(weatherData.getLifeIndexes().get(5)
								.getTitle());
						lifeIndexH.violetTemp.setText(weatherData.getLifeIndexes().get(5)
								.getValue());
						lifeIndexH.violetText.setText(weatherData.getLifeIndexes().get(5)
								.getText());
					}
				}

				lifeIndexH.collapseImage = (ImageView) convertView
						.findViewById(R.id.cangone_img);

				lifeIndexH.moreButton = (Button) convertView
						.findViewById(R.id.more_zs);
				lifeIndexH.closeButton = (Button) convertView
						.findViewById(R.id.close_zs);

				// The same seven views go to both the more and close listeners, together with this
				// adapter.
				RelativeLayout airDryLayout = lifeIndexH.airDryLayout;
				RelativeLayout sportLayout = lifeIndexH.sportLayout;
				RelativeLayout umbrellaLayout = lifeIndexH.umbrellaLayout;
				RelativeLayout violetLayout = lifeIndexH.violetLayout;
				ImageView collapseImage = lifeIndexH.collapseImage;
				Button closeButton = lifeIndexH.closeButton;
				Button moreButton = lifeIndexH.moreButton;

				lifeIndexH.moreButton.setOnClickListener(new ShowDetailClickListener(this,
						airDryLayout, sportLayout, umbrellaLayout,
						violetLayout, collapseImage, closeButton, moreButton));
				lifeIndexH.closeButton.setOnClickListener(new HideDetailClickListener(this,
						airDryLayout, sportLayout, umbrellaLayout,
						violetLayout, collapseImage, closeButton, moreButton));

				convertView.setTag(lifeIndexH);
				break;
			}
		} else {
			// Switching on position is the same as switching on view type here. The holders
			// fetched are not used, so the recycled row is returned with its old content.
			switch (position) {
			case 0:
				TodayHolder todayH = (TodayHolder) convertView.getTag();
				break;
			case 1:
				DetailHolder detailH = (DetailHolder) convertView.getTag();
				break;
			case 2:
				FutureHolder futureH = (FutureHolder) convertView.getTag();
				break;
			case 3:
				AirHolder airH = (AirHolder) convertView.getTag();
				break;
			case 4:
				LifeIndexHolder lifeIndexH = (LifeIndexHolder) convertView
						.getTag();
				break;
			}
		}
		return convertView;
	}
	
	/**
	 * Holders cache the child views of one row type, and each is stored as the row's tag only when
	 * that row is inflated.
	 */
	private class TodayHolder {
		private RelativeLayout itemLayout;
		private TextView temperature;
		private TextView temperatureTime;
		private TextView iconName;
		private ImageView iconImage;
		private TextView iconAdvice;
	}

	private class DetailHolder {
		private ImageView detailIcon;
		private TextView detailTemp;
		private TextView detailWind;
		private TextView detailHumidity;
		private ImageView refreshButton;
		private ImageView shareButton;
		private ImageView addCityButton;
	}

	private class FutureHolder {
		private TextView futureDate1;
		private TextView futureDate2;
		private TextView futureDate3;
		private ImageView futureIcon1;
		private ImageView futureIcon2;
		private ImageView futureIcon3;
		private TextView futureWeather1;
		private TextView futureWeather2;
		private TextView futureWeather3;
		private TextView futureTemp1;
		private TextView futureTemp2;
		private TextView futureTemp3;
	}

	private class AirHolder {
		private TextView airIndex;
		private TextView airIndexTime;
		private TextView airIndexFrom;
		private TextView airAdvice;
		private TextView pmMinIndex;
		private TextView pmMaxIndex;
		private TextView no2Index;
		private TextView so2Index;
		private TextView coIndex;
		private TextView o3Index;
		private SeekBar progressBar;
	}
	
	/**
	 * The four layouts are the cards handed to the show and hide listeners. Each text triple holds
	 * the title, value and text of one life index.
	 */
	private class LifeIndexHolder {
		private RelativeLayout airDryLayout;
		private RelativeLayout sportLayout;
		private RelativeLayout umbrellaLayout;
		private RelativeLayout violetLayout;
		private TextView wearTitle, wearTemp, wearText;
		private TextView washcarTitle, washcarTemp, washcarText;
		private TextView airDryTitle, airDryTemp, airDryText;
		private TextView sportTitle, sportTemp, sportText;
		private TextView violetTitle, violetTemp, violetText;
		private TextView umbrellaTitle, umbrellaTemp, umbrellaText;
		private ImageView collapseImage;
		private Button moreButton;
		private Button closeButton;
	}
	
	/**
	 * Maps an icon file name to a bundled drawable by exact string match. Null, empty or unknown
	 * names fall back to the same image as "qing.png". CityChooseAdapter also uses this for its
	 * cells.
	 */
	public static void setWeatherIcon(ImageView iamgeView, String iconName) {
		if ("qing.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_qing);
		} else if ("duoyun.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_duoyun);
		} else if ("yin.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_yin);
		} else if ("xiaoyu.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_xiaoyu);
		} else if ("zhongyu.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_zhongyu);
		} else if ("zhenyu.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_zhenyu);
		} else if ("leizhenyu.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_leizhenyu);
		} else if ("dayu.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_dayu);
		} else if ("baoyu.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_baoyu);
		} else if ("yujiaxue.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_yujiaxue);
		} else if ("xiaoxue.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_xiaoxue);
		} else if ("zhongxue.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_zhongxue);
		} else if ("daxue.png".equals(iconName)) {
			iamgeView.setImageResource(R.drawable.weather_daxue);
		} else {
			iamgeView.setImageResource(R.drawable.weather_qing);
		}
	}
	
	/**
	 * Refreshes the static screenHeight and the density and statusBarHeight fields that row 0's
	 * padding depends on.
	 */
	private void loadDisplayMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		density = (double) dm.densityDpi / 160;
		statusBarHeight = getStatusBarHeight();
	}
	
	// reads the status bar height through the internal dimen resource
	private int getStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			// The internal class is found by name at run time; if it or the field is absent, the
			// catch below yields 0.
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			// The static field holds an int resource id, which is turned into text and parsed
			// back. getDimensionPixelSize then converts that id to pixels for this device.
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = activity.getResources()
					.getDimensionPixelSize(x);
		} catch (Exception e) {
			// Any failure is only printed, so the method returns 0 and row 0's padding then makes
			// no room for the status bar.
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	
}
