/*
 * Bean for one life index. The tip title has a setter but no getter, so only the title, value and
 * text can be read back.
 */
package com.eldero.android.product.components.servicelife.weather.model;

/**
 * 生活指数（报文 result.index 的一项）：标题、指数值、提示标题与说明
 */
public class LifeIndex {

    private String title;
    /**
     * The index value is a String and is not interpreted here.
     */
    private String value;
    private String tipt;
    private String text;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setTipt(String tipt) {
        this.tipt = tipt;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
