/*
 * Plain serializable value with three string fields and matching accessors. Each field starts as
 * an empty string, so a getter returns null only if its setter was given null.
 */
package com.eldero.android.product.components.base.jsbridge.data;

import java.io.Serializable;

/**
 * 图集中的一张图片：地址、标题和说明
 */
public class PhotoInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String imageUrl = "";
    private String title = "";
    private String text = "";

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
