/*
 * A chosen-city row mapped by xUtils annotations. Only the id, name and icon name can be read
 * back; the max and min temperatures have setters only.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 已选城市：按城市 id 保存，picurl 为该城市最近一次实况的天气图标名
 */
@Table(name = "WeatherCityChooseEntity")
public class WeatherCityChooseEntity implements Serializable {

    /**
     * Changing this value stops instances serialized under the old one from being read back.
     */
    private static final long serialVersionUID = 1L;

    /**
     * cityid is the table's id column, so two entities with the same id map to the same row.
     */
    @Id(column = "cityid")
    private String cityid;
    private String cityName;
    private String maxtemp;
    private String mintemp;
    private String picurl;

    public String getCityid() {
        return cityid;
    }

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setMaxtemp(String maxtemp) {
        this.maxtemp = maxtemp;
    }

    public void setMintemp(String mintemp) {
        this.mintemp = mintemp;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }
}
