/*
 * Row of the xUtils table splash, mapping id, text and imgurl to same-named columns, with id as
 * the primary key. SplashLoadThread sets text and the prefixed image address and leaves id at its
 * default.
 */
package com.eldero.android.product.components.base.splash.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 欢迎页图片及描述文字
 */
@Table(name = "splash")
public class SplashEntity {

    @Id(column = "id")
    private int id;
    @Column(column = "text")
    private String text;
    @Column(column = "imgurl")
    private String imgurl;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}
