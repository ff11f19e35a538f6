/*
 * Bean for one city's live conditions, with every value held as a String. Week and the night
 * picture URL have setters only, so a reply can fill them but they cannot be read back through
 * this class.
 */
package com.eldero.android.product.components.servicelife.weather.model;

/**
 * 实况天气（报文 result.sk）
 */
public class CurrentWeather {

    private String city;
    private String date;
    private String week;
    private String temperature;
    private String weather;
    private String wind;
    private String humidity;
    /**
     * The observation time is kept apart from the date; both are opaque strings.
     */
    private String time;
    /**
     * This is separate from the pm25 field in AirQuality; no code here links the two.
     */
    private String pm25;
    private String icon;
    private String nightPicUrl;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }

    public String getWind() {
        return wind;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    /** 白天天气图标的文件名，如 "qing.png" */
    public String getIcon() {
        return icon;
    }

    /**
     * Accepts whatever file name it is given, with no check that a matching image exists.
     */
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNightPicUrl(String nightPicUrl) {
        this.nightPicUrl = nightPicUrl;
    }
}
