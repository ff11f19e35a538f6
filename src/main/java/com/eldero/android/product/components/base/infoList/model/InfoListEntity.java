/*
 * Serializable data row mapped to the xUtils table InfoListEntity, holding one list entry's ids,
 * titles, times, media addresses, location data, comment counts and read and collected flags. It
 * has only fields, getters and setters, with no logic. Several fields, such as mack, subtitle and
 * the location fields, can be set but are not read back through this class.
 */
package com.eldero.android.product.components.base.infoList.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 信息列表的一条信息。mack 区分用途：c 栏目列表缓存，t 卡片列表缓存，m 消息列表缓存，f 收藏
 */
@Table(name = "InfoListEntity")
public class InfoListEntity implements Serializable {

    /**
     * Pinned serialization version. ManuscriptListFragment receives this object back through
     * getSerializableExtra, and a fixed value keeps that working when the class is recompiled with
     * compatible changes.
     */
    private static final long serialVersionUID = 1L;

    /** 数据库行号 */
    private int id;
    private String mack;
    private String resourceid;
    private String resname;
    private String infoid;
    private String infotitle;
    private String titlesubtext;
    private String subtitle;
    private String time;
    /**
     * Used as a paging cursor: when ManuscriptListFragment loads more, it sends the sendtime of
     * its last row, so this row's value is what a load-more request carries.
     */
    private String sendtime;
    private String source;
    private int orderid;
    private String imageurl;
    private String url;
    /**
     * Like orderid, commentcount and iscomment, a primitive int that reads 0 until set.
     */
    private int topid;
    private String poilocation;
    private String poitype;
    private String address;
    private String infotype;
    private String listtype;
    private String ztid;
    private String zname;
    private int commentcount;
    private int iscomment;
    /**
     * Read flag, false by default. When a detail screen returns the entity, ManuscriptListFragment
     * checks isRead to decide whether to record the read state and swap the row.
     */
    private boolean read;
    private boolean collection;
    private String tagid;
    private String collectiontime;

    public void setMack(String mack) {
        this.mack = mack;
    }

    public String getResourceId() {
        return resourceid;
    }

    public void setResourceId(String resourceid) {
        this.resourceid = resourceid;
    }

    public String getResName() {
        return resname;
    }

    public void setResName(String resname) {
        this.resname = resname;
    }

    public String getInfoId() {
        return infoid;
    }

    public void setInfoId(String infoid) {
        this.infoid = infoid;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titlesubtext;
    }

    public void setTitleSubtext(String titlesubtext) {
        this.titlesubtext = titlesubtext;
    }

    public void setSubTilte(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSendtime() {
        return sendtime;
    }

    public void setSendtime(String sendtime) {
        this.sendtime = sendtime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getOrderId() {
        return orderid;
    }

    public void setOrderId(int orderid) {
        this.orderid = orderid;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTopId() {
        return topid;
    }

    public void setTopId(int topid) {
        this.topid = topid;
    }

    /**
     * The location and address fields below are set from outside, but nothing in this class reads
     * them.
     */
    public void setPoiLocation(String poilocation) {
        this.poilocation = poilocation;
    }

    public void setPoitype(String poitype) {
        this.poitype = poitype;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getInfoType() {
        return infotype;
    }

    public void setInfoType(String infotype) {
        this.infotype = infotype;
    }

    public String getListType() {
        return listtype;
    }

    public void setListType(String listtype) {
        this.listtype = listtype;
    }

    public void setZtid(String ztid) {
        this.ztid = ztid;
    }

    public void setZname(String zname) {
        this.zname = zname;
    }

    public void setCommentcount(int commentcount) {
        this.commentcount = commentcount;
    }

    public int getIscomment() {
        return iscomment;
    }

    public void setIscomment(int iscomment) {
        this.iscomment = iscomment;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public void setCollectionTime(String collectiontime) {
        this.collectiontime = collectiontime;
    }
}
