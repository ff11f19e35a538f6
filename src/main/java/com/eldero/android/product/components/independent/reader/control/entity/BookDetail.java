/*
 * Holds one item of the detail reply, filled through setters and read by the detail screen. Title,
 * intro, time, source and size go into the text views, imgUrl gives the cover and downloadUrl is
 * used for the download that the application runs.
 */
package com.eldero.android.product.components.independent.reader.control.entity;

/**
 * 书籍详情（resourceDetail 接口）
 */
public class BookDetail {

    private String titleId;
    private String titleText;
    private String titleSubText;
    private String time;
    private String source;
    /**
     * Shown as text just as received; no unit is added here.
     */
    private String size;
    private String url;
    private String imgUrl;
    /**
     * Passed to MyApplication.downloadBook when the user taps download.
     */
    private String downloadUrl;

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public String getTitleSubText() {
        return titleSubText;
    }

    public void setTitleSubText(String titleSubText) {
        this.titleSubText = titleSubText;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
