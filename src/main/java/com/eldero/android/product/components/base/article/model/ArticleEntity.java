/*
 * Serializable article detail that ArticleLoader fills from the detail response and hands over in
 * a Bundle or Message. Fields start as empty strings and an empty list, so the getters return
 * non-null values unless a setter is given null.
 */
package com.eldero.android.product.components.base.article.model;

import com.eldero.android.product.components.base.jsbridge.data.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文章详情：标题、分享链接、原文链接、正文的纯文本和图集图片
 */
public class ArticleEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title = "";
    /** 文章链接，分享时使用 */
    private String url = "";
    /** 原文链接 */
    private String originalUrl = "";
    /** 去掉html标签的正文，分享文字取自这里 */
    private String plainText = "";
    /**
     * Photos keep the order of the response's "photos" array. ArticleLoader always sets a new list
     * here, which is empty when the response has none.
     */
    private ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public void setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
    }

    public String getPlainText() {
        return plainText;
    }

    public void setPlainText(String plainText) {
        this.plainText = plainText;
    }

    public ArrayList<PhotoInfo> getPhotos() {
        return photos;
    }

    public void setPhotos(ArrayList<PhotoInfo> photos) {
        this.photos = photos;
    }
}
