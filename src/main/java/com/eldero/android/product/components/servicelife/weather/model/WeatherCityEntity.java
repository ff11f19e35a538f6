/*
 * One row of the city lookup table, mapped by xUtils with cityid as the id column. Besides the
 * display name, it keeps a full spelling, a first letter and an acronym as plain strings, each
 * with a getter and setter.
 */
package com.eldero.android.product.components.servicelife.weather.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 城市表的一行：城市 id、名称、全拼、首字母与简拼
 */
@Table(name = "WeatherCityEntity")
public class WeatherCityEntity {

    /**
     * CityListItemClickListener copies this id into WeatherCityChooseEntity, whose key column is
     * also cityid.
     */
    @Id(column = "cityid")
    private String cityid;
    private String cityName;
    private String spellName;
    private String firstletter;
    private String acronym;

    public void setCityid(String cityid) {
        this.cityid = cityid;
    }

    public String getCityid() {
        return cityid;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getSpellName() {
        return spellName;
    }

    public void setSpellName(String spellName) {
        this.spellName = spellName;
    }

    public String getFirstletter() {
        return firstletter;
    }

    public void setFirstletter(String firstletter) {
        this.firstletter = firstletter;
    }

    public String getAcronym() {
        return acronym;
    }

    public void setAcronym(String acronym) {
        this.acronym = acronym;
    }
}
