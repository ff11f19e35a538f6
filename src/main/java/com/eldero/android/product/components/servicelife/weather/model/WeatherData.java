/*
 * Groups everything fetched for one city: live conditions, air quality, life indexes and forecast
 * days. The getters return the stored ArrayLists themselves, so a caller that edits a returned
 * list changes this object's data.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import java.util.ArrayList;

/**
 * 一个城市的天气：实况、空气质量、生活指数与预报
 */
public class WeatherData {

    private CurrentWeather currentWeather;
    private AirQuality airQuality;
    /**
     * This flag is set separately from airQuality and has no getter, so nothing here ties it to
     * whether airQuality is null.
     */
    private boolean hasAirQuality;
    private ArrayList<LifeIndex> lifeIndexes;
    private ArrayList<ForecastWeather> forecasts;

    public CurrentWeather getCurrentWeather() {
        return currentWeather;
    }

    public void setCurrentWeather(CurrentWeather currentWeather) {
        this.currentWeather = currentWeather;
    }

    public AirQuality getAirQuality() {
        return airQuality;
    }

    public void setAirQuality(AirQuality airQuality) {
        this.airQuality = airQuality;
    }

    public void setHasAirQuality(boolean hasAirQuality) {
        this.hasAirQuality = hasAirQuality;
    }

    public ArrayList<LifeIndex> getLifeIndexes() {
        return lifeIndexes;
    }

    public void setLifeIndexes(ArrayList<LifeIndex> lifeIndexes) {
        this.lifeIndexes = lifeIndexes;
    }

    public ArrayList<ForecastWeather> getForecasts() {
        return forecasts;
    }

    public void setForecasts(ArrayList<ForecastWeather> forecasts) {
        this.forecasts = forecasts;
    }
}
