/*
 * Serializable column record that xUtils maps to the ColumnEntity table. It is a plain holder with
 * a getter and setter for every field and no logic of its own. It carries the column's id and
 * name, its type strings and link, and flags for login, comments and search. It has the same kind
 * of type fields as IndexFrameEntity: commonType, hudongType, hudongUrl, weibotype, bannerid and
 * issearch.
 */
package com.eldero.android.product.components.base.column.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 栏目：channelid 为所属频道（取自请求），parid 为父栏目，orderid 为排序
 */
@Table(name = "ColumnEntity")
public class ColumnEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String resourceId;
    private String resourceName;
    private String resourceType;
    /**
     * commonType, hudongType and weibotype are kept as strings, so callers compare them by string
     * equality rather than as numbers.
     */
    private String commonType;
    private String hudongType;
    private String hudongUrl;
    private String weibotype;
    private String bannerid;
    /**
     * islogin is a String while iscomment and issearch below are ints, so each flag must be
     * compared in its own type.
     */
    private String islogin;
    private String cateimgUrl;
    private String parid;
    private String channelid;
    /**
     * int fields stay 0 until set, so an unset orderid sorts as 0 and unset flags read as 0.
     */
    private int orderid;
    private int iscomment;
    private int issearch;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceType() {
        return resourceType;
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getCommonType() {
        return commonType;
    }

    public void setCommonType(String commonType) {
        this.commonType = commonType;
    }

    public String getHudongType() {
        return hudongType;
    }

    public void setHudongType(String hudongType) {
        this.hudongType = hudongType;
    }

    public String getHudongUrl() {
        return hudongUrl;
    }

    public void setHudongUrl(String hudongUrl) {
        this.hudongUrl = hudongUrl;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public String getParid() {
        return parid;
    }

    public void setParid(String parid) {
        this.parid = parid;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public int getIssearch() {
        return issearch;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }
}
