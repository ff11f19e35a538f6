/*
 * Serializable home menu item that xUtils stores in the IndexFrameEntity table. IndexFrameParser
 * fills one per entry of the "resource" array and saves them all. Its type, channeltype and
 * coltype fields pick what the item opens.
 */
package com.eldero.android.product.components.base.indexFrame.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 首页菜单项：type 为 "0" 时是栏目（channeltype 1 滑动、2 多级），为 "1" 时按 coltype 创建内容
 */
@Table(name = "IndexFrameEntity")
public class IndexFrameEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 数据库行号 */
    private int _id;
    /**
     * Server id of the menu item, separate from the local row number _id.
     */
    private String id;
    private String name;
    private String type;
    /**
     * The parser defaults this to 0 when the key is absent, so 0 is neither sliding nor
     * multi-level.
     */
    private int channeltype;
    private String coltype;
    private String commontype;
    /**
     * Filled from the lowercase JSON key "hudongtype"; hudongUrl likewise comes from "hudongurl".
     */
    private String hudongType;
    private String hudongUrl;
    private String weibotype;
    private String bannerid;
    /**
     * Filled from "firstpic". The parser stores "" rather than null for a missing key, as it does
     * for every String field here.
     */
    private String firstPic;
    private int issearch;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getChanneltype() {
        return channeltype;
    }

    public void setChanneltype(int channeltype) {
        this.channeltype = channeltype;
    }

    public String getColtype() {
        return coltype;
    }

    public void setColtype(String coltype) {
        this.coltype = coltype;
    }

    public String getCommontype() {
        return commontype;
    }

    public void setCommontype(String commontype) {
        this.commontype = commontype;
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

    public String getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(String firstPic) {
        this.firstPic = firstPic;
    }

    public int getIssearch() {
        return issearch;
    }

    public void setIssearch(int issearch) {
        this.issearch = issearch;
    }
}
