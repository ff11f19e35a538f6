/*
 * Row of table SubscribeClassifyEntity, with classid as the primary key and classname as a column.
 * SubscribeModel rebuilds the whole table from each classify reply, storing missing keys as empty
 * strings.
 */
package com.eldero.android.product.components.base.subscribe.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 订阅分类
 */
@Table(name = "SubscribeClassifyEntity")
public class SubscribeClassifyEntity {

    @Id(column = "classid")
    private String classid;
    @Column(column = "classname")
    private String classname;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }
}
