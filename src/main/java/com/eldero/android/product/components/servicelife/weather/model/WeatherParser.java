/*
 * Turns the server's JSON replies into weather objects and city rows, writing to the shared
 * database as it goes and reporting through a Handler. parseWeather fills a WeatherData from the
 * optional "sk", "airindex", "index" and "future" sections and updates the chosen city's icon.
 * parseCityList replaces the stored city table when saving the server's flag reports a change. A
 * "modecode" key marks a server-side error whose "message" is shown as a toast, and any exception
 * shows a server-error toast and posts MSG_ERROR.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.util.PinyinHelper;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.api.AppConfig;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @类说明：天气解析类
 */
public class WeatherParser {
	/**
	 * Used only to derive each city's spellName from its name.
	 */
	private PinyinHelper pinyinHelper;
	private DbUtils dbUtils;
	private Context context;

	public WeatherParser(Context context, DbUtils dbUtils) {
		this.context = context;
		this.pinyinHelper = PinyinHelper.getInstance();
		this.dbUtils = dbUtils;
	}

	/**
	 * The handler receives exactly one message per call. That is MSG_ERROR on a "modecode" reply
	 * or on any exception. It is CODE_WEATHER when resultcode is "200". Any other resultcode sends
	 * MSG_ERROR.
	 */
	public void parseWeather(String jsonStr, String cityid, Handler handler) {
		// Created before parsing, so a "200" reply without "result" still posts an empty
		// WeatherData rather than null.
		WeatherData weatherData = new WeatherData();
		try {
			JSONObject jsonobject = new JSONObject(jsonStr);
			// isNull is true both for a missing key and for a JSON null, so a "modecode" of null
			// counts as no error.
			if (!jsonobject.isNull("modecode")) {
				String error = jsonobject.optString("message", "");
				if (error != null && !"".equals(error)) {
					ToastManager.getInstance().show(error, context);
				}
				Message message = new Message();
				message.what = AppConfig.MSG_ERROR;
				handler.sendMessage(message);
			} else if ("200".equals(jsonobject.optString("resultcode", ""))) {
				if (!jsonobject.isNull("result")) {
					// getJSONObject throws if "result" is present but is not an object; the catch
					// then posts MSG_ERROR instead of partial data.
					JSONObject resultobject = jsonobject.getJSONObject("result");
					if (!resultobject.isNull("sk")) {
						JSONObject skobject = resultobject.getJSONObject("sk");
						CurrentWeather currentWeather = new CurrentWeather();
						currentWeather.setCity(skobject.optString("city", ""));
						currentWeather.setDate(skobject.optString("date", ""));
						currentWeather.setWeek(skobject.optString("week", ""));
						currentWeather.setTemperature(skobject.optString("temp", ""));
						currentWeather.setWeather(skobject
								.optString("weather", ""));
						currentWeather.setWind(skobject.optString("wind", ""));
						currentWeather.setHumidity(skobject.optString("humidity", ""));
						currentWeather.setTime(skobject.optString("time", ""));
						currentWeather.setPm25(skobject.optString("pm25", ""));
						currentWeather.setIcon(skobject.optString(
								"daypicurl", ""));
						currentWeather.setNightPicUrl(skobject.optString(
								"nightpicurl", ""));
						weatherData.setCurrentWeather(currentWeather);
						// The chosen-city row for cityid has its "picurl" column set from the
						// current weather's icon name. This is done as a side effect of
						// parsing.
						WeatherCityChooseEntity entity = new WeatherCityChooseEntity();
						entity.setCityid(cityid);
						entity.setPicurl(currentWeather.getIcon());
						// Only the picurl column is written, so the row's name and temperatures
						// are kept; a DbException here abandons the whole parse and posts
						// MSG_ERROR.
						this.dbUtils.update(entity, "picurl");
					}
					// hasAirQuality is set on both branches, so the screen can tell a missing
					// "airindex" from one with blank values.
					if (!resultobject.isNull("airindex")) {
						weatherData.setHasAirQuality(true);
						JSONObject airqualityobject = resultobject
								.getJSONObject("airindex");
						AirQuality airQuality = new AirQuality();
						airQuality.setPublishTime(airqualityobject.optString(
								"publishtime", ""));
						airQuality
								.setAqi(airqualityobject.optString("index", ""));
						airQuality.setAdvice(airqualityobject
								.optString("advice", ""));
						airQuality.setDataFrom(airqualityobject.optString(
								"datafrom", ""));
						// Pollutant keys are upper-case here, unlike the lower-case "pm25" read
						// from "sk"; org.json keys are case-sensitive.
						airQuality
								.setPm25(airqualityobject.optString("PM2.5", ""));
						airQuality
								.setPm10(airqualityobject.optString("PM10", ""));
						airQuality.setNo2(airqualityobject.optString("NO2", ""));
						airQuality.setSo2(airqualityobject.optString("SO2", ""));
						airQuality.setCo(airqualityobject.optString("CO", ""));
						airQuality.setO3(airqualityobject.optString("O3", ""));
						weatherData.setAirQuality(airQuality);
					} else {
						weatherData.setHasAirQuality(false);
					}

					// Without "index", no life-index list is set on WeatherData; an empty array
					// gives an empty list.
					if (!resultobject.isNull("index")) {
						JSONArray lifeIndexArray = resultobject
								.getJSONArray("index");
						ArrayList<LifeIndex> lifeIndexList = new ArrayList<LifeIndex>();
						// Each entry must be an object; a non-object entry throws, and the catch
						// drops the entire reply.
						for (int i = 0; i < lifeIndexArray.length(); i++) {
							JSONObject lifeobj = lifeIndexArray.getJSONObject(i);
							LifeIndex lifeIndex = new LifeIndex();
							lifeIndex.setTitle(lifeobj.optString("title", ""));
							lifeIndex.setValue(lifeobj.optString("zs", ""));
							lifeIndex.setTipt(lifeobj.optString("tipt", ""));
							lifeIndex.setText(lifeobj.optString("des", ""));
							lifeIndexList.add(lifeIndex);
						}
						weatherData.setLifeIndexes(lifeIndexList);
					}

					if (!resultobject.isNull("future")) {
						JSONArray futureArray = resultobject
								.getJSONArray("future");
						ArrayList<ForecastWeather> forecastList = new ArrayList<ForecastWeather>();
						for (int i = 0; i < futureArray.length(); i++) {
							JSONObject futureobjectobj = futureArray
									.getJSONObject(i);
							ForecastWeather forecastWeather = new ForecastWeather();
							forecastWeather.setTemperature(futureobjectobj
									.optString("temperature", ""));
							forecastWeather.setWeather(futureobjectobj
									.optString("weather", ""));
							forecastWeather.setIcon(futureobjectobj
									.optString("daypicurl", ""));
							forecastWeather.setNightPicUrl(futureobjectobj
									.optString("nightpicurl", ""));
							forecastWeather.setWind(futureobjectobj.optString(
									"wind", ""));
							forecastWeather.setWeek(futureobjectobj.optString(
									"week", ""));
							forecastWeather.setDate(futureobjectobj.optString(
									"date", ""));
							forecastList.add(forecastWeather);
						}
						weatherData.setForecasts(forecastList);
					}
				}
				// Posted whenever resultcode is "200", even without "result", so the receiver gets
				// whichever sections were present.
				Message message = new Message();
				message.what = WeatherModel.CODE_WEATHER;
				message.obj = weatherData;
				handler.sendMessage(message);
			} else {
				Message message = new Message();
				message.what = AppConfig.MSG_ERROR;
				handler.sendMessage(message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ToastManager.getInstance().show(
					context.getString(R.string.server_error), context);
			Message message = new Message();
			message.what = AppConfig.MSG_ERROR;
			handler.sendMessage(message);
		}
	}

	/**
	 * Unlike parseWeather, a "modecode" reply and an unchanged flag send no message at all. A
	 * changed flag without "citys" clears the table and also sends nothing. Only a rebuilt table
	 * posts CODE_CITY_LIST, and exceptions post MSG_ERROR.
	 */
	public void parseCityList(String jsonStr, Handler handler) {
		ArrayList<WeatherCityEntity> cityList = new ArrayList<WeatherCityEntity>();
		try {
			FlagStore flagStore = new FlagStore(context, dbUtils);
			JSONObject jsonobject = new JSONObject(jsonStr);
			if (!jsonobject.isNull("modecode")) {
				String error = jsonobject.optString("message", "");
				if (error != null && !"".equals(error)) {
					ToastManager.getInstance().show(error, context);
				}
			} else {
				// the city table is only rebuilt when the server flag has changed
				if (!jsonobject.isNull("flag")
						&& !flagStore.saveFlag("1", "6",
								jsonobject.getString("flag"))) {
					// saveFlag in the condition has already run, so the new flag is stored before
					// these rows are deleted; a missing "flag" key skips the whole rebuild.
					this.dbUtils.deleteAll(WeatherCityEntity.class);
					if (!jsonobject.isNull("citys")) {
						JSONArray cityArray = jsonobject.getJSONArray("citys");
						for (int i = 0; i < cityArray.length(); i++) {
							JSONObject cityobject = cityArray.getJSONObject(i);
							WeatherCityEntity city = new WeatherCityEntity();
							city.setCityid(cityobject.optString("cityid", ""));
							String cityname = cityobject
									.optString("cityname", "");
							// The spelling is computed locally from the name, while firstletter
							// and acronym are stored as the server sent them.
							String cn_spell = pinyinHelper.getSpell(cityname);
							city.setCityName(cityname);
							city.setSpellName(cn_spell);
							city.setFirstletter(cityobject.optString(
									"firstletter", ""));
							city.setAcronym(cityobject.optString("acronym", ""));
							cityList.add(city);
						}
						// All cities are written in one call after the loop. An exception on any
						// element skips this write; the catch below drops the saved flag, so the
						// next request fills the cleared table again.
						this.dbUtils.saveAll(cityList);
						// No list is attached in obj; the new rows exist only in the database.
						Message message = new Message();
						message.what = WeatherModel.CODE_CITY_LIST;
						handler.sendMessage(message);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// 解析失败时删除已保存的flag，下次请求重新获取城市列表
			new FlagStore(context, dbUtils).deleteFlag("1", "6");
			// Every exception ends here, including a failed deleteAll or saveAll, with a
			// server-error toast and MSG_ERROR.
			ToastManager.getInstance().show(
					context.getString(R.string.server_error), context);
			Message message = new Message();
			message.what = AppConfig.MSG_ERROR;
			handler.sendMessage(message);
		}
	}

}
