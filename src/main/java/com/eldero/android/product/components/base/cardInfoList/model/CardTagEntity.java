/*
 * Serializable card tag record that xUtils maps to the CardTagEntity table. CardInfoAdapter shows
 * its tagname on card heads and on single-info cards.
 */
package com.eldero.android.product.components.base.cardInfoList.model;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 卡片列表的一个标签（一张卡片），按栏目 resourceid 缓存，orderid 为加载更多的游标
 */
@Table(name = "CardTagEntity")
public class CardTagEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 数据库行号 */
    private int id;
    private String resourceid;
    private String resname;
    /**
     * tagid identifies the tag, while tagname is the label shown on every card row that displays a
     * tag.
     */
    private String tagid;
    private String tagname;
    private String time;
    /**
     * Stays 0 until set, as an int field does.
     */
    private int orderid;
    private int showtype;

    public void setResourceid(String resourceid) {
        this.resourceid = resourceid;
    }

    public void setResname(String resname) {
        this.resname = resname;
    }

    public String getTagid() {
        return tagid;
    }

    public void setTagid(String tagid) {
        this.tagid = tagid;
    }

    public String getTagname() {
        return tagname;
    }

    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public void setShowtype(int showtype) {
        this.showtype = showtype;
    }
}
