/*
 * Row of table SubscribeEntity keyed by resourceid, with each field mapped to a lowercase column.
 * SubscribeModel fills the server fields in parseEntity but sets subscribed and topid separately.
 * Resource lists keep the stored local values, while my-subscription replies mark rows subscribed
 * with the server topid.
 */
package com.eldero.android.product.components.base.subscribe.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 可订阅的资源（栏目），subscribed 标记是否已订阅，topid 非 0 表示置顶
 */
@Table(name = "SubscribeEntity")
public class SubscribeEntity {

    /**
     * Primary key: saveOrUpdate with the same id rewrites one row, and findById on it is how
     * stored subscription state is carried over.
     */
    @Id(column = "resourceid")
    private String resourceId;
    @Column(column = "resourcename")
    private String resourceName;
    @Column(column = "resourcetype")
    private String resourceType;
    @Column(column = "commontype")
    private String commonType;
    @Column(column = "hudongtype")
    private String hudongType;
    @Column(column = "hudongurl")
    private String hudongUrl;
    @Column(column = "islogin")
    private String islogin;
    @Column(column = "bannerid")
    private String bannerid;
    @Column(column = "weibotype")
    private String weibotype;
    /**
     * Like orderid, filled with optInt, so a missing value is stored as 0.
     */
    @Column(column = "issearch")
    private int issearch;
    @Column(column = "cateimgurl")
    private String cateimgUrl;
    @Column(column = "classid")
    private String classid;
    /**
     * Ascending sort key within a classification, and the second sort key for my subscriptions.
     */
    @Column(column = "orderid")
    private int orderid;
    /**
     * Non-zero means pinned. getMySubscribes sorts by it descending, and changeTop uses it to
     * choose unpin over pin. clearSubscribe and unsubscribing set it back to 0.
     */
    @Column(column = "topid")
    private int topid;
    /**
     * Filter for getMySubscribes. False by default, so a row saved from a resource list with no
     * local copy is unsubscribed.
     */
    @Column(column = "subscribed")
    private boolean subscribed;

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

    public String getIslogin() {
        return islogin;
    }

    public void setIslogin(String islogin) {
        this.islogin = islogin;
    }

    public String getBannerid() {
        return bannerid;
    }

    public void setBannerid(String bannerid) {
        this.bannerid = bannerid;
    }

    public String getWeibotype() {
        return weibotype;
    }

    public void setWeibotype(String weibotype) {
        this.weibotype = weibotype;
    }

    public int getIssearch() {
        return issearch;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }

    public String getCateimgUrl() {
        return cateimgUrl;
    }

    public void setCateimgUrl(String cateimgUrl) {
        this.cateimgUrl = cateimgUrl;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public void setSubscribed(boolean subscribed) {
        this.subscribed = subscribed;
    }
}
