/*
 * Gives the weather screen one entry point for stored cities and server requests, and reports each
 * asynchronous result as a Message on the Handler passed in. City rows and chosen cities live in a
 * local database opened in the constructor. The same DbUtils, Context and Handler are shared with
 * CityLoadThread and WeatherRequestCallback through this model, and are passed on to
 * WeatherParser. Weather replies arrive through a per-city WeatherRequestCallback, while city-list
 * replies come back to this object's own callbacks.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.R;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.product.components.FlagStore;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragment;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

/**
 * @类说明：天气数据访问类
 */
public class WeatherModel implements ResponseCallback {
	/**
	 * Request codes given to RequestSender; CODE_WEATHER is also the Message.what for parsed
	 * weather, and CODE_CITY_LIST is the what for a rebuilt city table.
	 */
	public static int CODE_WEATHER = 123;
	public static int CODE_CITY_LIST = 456;
	Context context;
	Handler handler;
	DbUtils dbUtils;

	public WeatherModel(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// This single database handle is later passed to FlagStore and WeatherParser, so every
		// store and parse step writes to the same file.
		dbUtils = DbUtils.create(context, "jmportal.db", 4, null);
		dbUtils.configDebug(true);
		dbUtils.configAllowTransaction(true);
	}

	public void loadCitiesFromDb() {
		new CityLoadThread(this).start();
	}

	/**
	 * When no chosen city is stored, a single default city from AppConfig is saved with blank
	 * temperatures and icon and returned, so the result is empty only when the read itself throws.
	 */
	public ArrayList<WeatherCityChooseEntity> getChosenCities() {
		ArrayList<WeatherCityChooseEntity> chosenCities = new ArrayList<WeatherCityChooseEntity>();
		try {
			chosenCities = (ArrayList<WeatherCityChooseEntity>) this.dbUtils
					.findAll(WeatherCityChooseEntity.class);
			if (chosenCities == null || chosenCities.size() == 0) {
				WeatherCityChooseEntity entity = new WeatherCityChooseEntity();
				entity.setCityid(AppConfig.DEFAULT_CITY_ID);
				entity.setCityName(AppConfig.DEFAULT_CITY_NAME);
				entity.setMaxtemp("");
				entity.setMintemp("");
				entity.setPicurl("");
				saveChosenCity(entity);
				// A new list is built because the check above allows findAll to have returned
				// null.
				chosenCities = new ArrayList<WeatherCityChooseEntity>();
				chosenCities.add(entity);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return chosenCities;
	}

	public void saveChosenCity(WeatherCityChooseEntity entity) {
		try {
			this.dbUtils.save(entity);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The id is looked up as the entity's key, so a row exists only if saveChosenCity stored that
	 * id; a database error counts as not chosen.
	 */
	public boolean isCityChosen(String cityId) {
		try {
			WeatherCityChooseEntity entity = this.dbUtils.findById(
					WeatherCityChooseEntity.class, cityId);
			if (entity != null) {
				return true;
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Deletes by the same key; a database error is printed and is not reported to the caller.
	 */
	public void removeChosenCity(String cityId) {
		try {
			this.dbUtils.deleteById(WeatherCityChooseEntity.class, cityId);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The reply goes to a WeatherRequestCallback that carries cityid, because WeatherParser needs
	 * it to update that city's picurl; this object's onSuccess does not receive it.
	 */
	public void requestWeather(String cityid, String cityname) {
		UrlBuilder builder = UrlBuilder.getInstance();
		String url = builder.buildCityResourceUrl(WeatherFragment.resourceId,
				cityid, cityname);
		RequestSender
				.send(url, CODE_WEATHER, new WeatherRequestCallback(this, cityid));
	}

	public void requestCityList() {
		// The flag saved under "1"/"6" by an earlier city-list parse is put into the URL.
		FlagStore flagStore = new FlagStore(context, dbUtils);
		String flag = flagStore.getFlag("1", "6");
		UrlBuilder builder = UrlBuilder.getInstance();
		String url = builder.buildFlagResourceUrl(
				WeatherFragment.resourceId, flag);
		RequestSender.send(url, CODE_CITY_LIST, this);
	}

	/**
	 * Only city-list replies are handled here; the parser posts to the handler itself, and other
	 * request codes are ignored.
	 */
	@Override
	public void onSuccess(Bundle bundle, int requestCode) {
		String jsonStr = bundle.getString(NetConstants.KEY_RESULT);
		WeatherParser parser = new WeatherParser(context, dbUtils);
		if (requestCode == CODE_CITY_LIST) {
			parser.parseCityList(jsonStr, handler);
		}
	}

	/**
	 * A toast appears only for the two known error strings, but MSG_ERROR is posted for every
	 * failure.
	 */
	@Override
	public void onFailure(Bundle bundle, int requestCode) {
		String error = bundle.getString(NetConstants.KEY_RESULT);
		if (NetConstants.ERROR_NET.equals(error)) {
			ToastManager.getInstance().show(
					context.getString(R.string.bad_net), context);
		} else if (NetConstants.ERROR_SERVER.equals(error)) {
			ToastManager.getInstance().show(
					context.getString(R.string.server_error), context);
		}
		Message message = new Message();
		message.what = AppConfig.MSG_ERROR;
		handler.sendMessage(message);
	}

}
