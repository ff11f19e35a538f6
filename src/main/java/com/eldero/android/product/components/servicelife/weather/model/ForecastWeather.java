/*
 * Bean for one forecast day, with values kept as Strings. The night picture URL, wind and week can
 * only be written, so temperature, weather, icon and date are the only readable fields.
 */
package com.eldero.android.product.components.servicelife.weather.model;

/**
 * 一天的预报（报文 result.future 的一项）
 */
public class ForecastWeather {

    /**
     * The temperature is a single unparsed string.
     */
    private String temperature;
    private String weather;
    private String icon;
    private String nightPicUrl;
    private String wind;
    private String week;
    private String date;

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

    /** 白天天气图标的文件名，如 "qing.png" */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNightPicUrl(String nightPicUrl) {
        this.nightPicUrl = nightPicUrl;
    }

    public void setWind(String wind) {
        this.wind = wind;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getDate() {
        return date;
    }

    /**
     * The date is what tells forecast days apart; the class holds no index of its own.
     */
    public void setDate(String date) {
        this.date = date;
    }
}
