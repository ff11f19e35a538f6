/*
 * Plain bean for one air-quality reading, with a getter and setter per field. Every value,
 * including the index and the pollutant figures, stays a String, so callers parse numbers
 * themselves and must handle null for any field that was never set.
 */
package com.eldero.android.product.components.servicelife.weather.model;

/**
 * 空气质量（报文 result.airindex）
 */
public class AirQuality {

    /**
     * The publish time is kept as text; no format is enforced here.
     */
    private String publishTime;
    /** AQI，整数字符串 */
    private String aqi;
    private String advice;
    private String dataFrom;
    /**
     * The PM2.5 figure, stored unparsed like the other pollutant fields.
     */
    private String pm25;
    private String pm10;
    private String no2;
    private String so2;
    private String co;
    private String o3;

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getAqi() {
        return aqi;
    }

    /**
     * The value is stored as given; nothing here checks that it really is an integer.
     */
    public void setAqi(String aqi) {
        this.aqi = aqi;
    }

    public String getAdvice() {
        return advice;
    }

    public void setAdvice(String advice) {
        this.advice = advice;
    }

    public String getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(String dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getPm25() {
        return pm25;
    }

    public void setPm25(String pm25) {
        this.pm25 = pm25;
    }

    public String getPm10() {
        return pm10;
    }

    public void setPm10(String pm10) {
        this.pm10 = pm10;
    }

    public String getNo2() {
        return no2;
    }

    public void setNo2(String no2) {
        this.no2 = no2;
    }

    public String getSo2() {
        return so2;
    }

    public void setSo2(String so2) {
        this.so2 = so2;
    }

    public String getCo() {
        return co;
    }

    public void setCo(String co) {
        this.co = co;
    }

    public String getO3() {
        return o3;
    }

    public void setO3(String o3) {
        this.o3 = o3;
    }
}
