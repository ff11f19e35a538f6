/*
 * Serializable data object for one online interview entry. Every field is a string except the read
 * flag and the picture list. ArrayList and String[] are both serializable, so the picture list
 * goes along when an instance is passed as a Serializable extra.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 在线访谈条目：列表行与正文共用
 */
public class VipInfoListEntity implements Serializable {

    /**
     * Declared explicitly so the stream version does not change with each edit to the class.
     */
    private static final long serialVersionUID = 1L;

    private String infoId;
    private String infotitle;
    private String titleSubtext;
    private String time;
    private String imageurl;
    private String infoType;
    private String imageurlattr;
    private String videourl;
    private String number;
    private String resourceId;
    /**
     * Stays false until setRead is called.
     */
    private boolean read;
    private ArrayList<String[]> imgurls;

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public String getInfotitle() {
        return infotitle;
    }

    public void setInfotitle(String infotitle) {
        this.infotitle = infotitle;
    }

    public String getTitleSubtext() {
        return titleSubtext;
    }

    public void setTitleSubtext(String titleSubtext) {
        this.titleSubtext = titleSubtext;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getInfoType() {
        return infoType;
    }

    public void setInfoType(String infoType) {
        this.infoType = infoType;
    }

    public String getImageurlattr() {
        return imageurlattr;
    }

    public void setImageurlattr(String imageurlattr) {
        this.imageurlattr = imageurlattr;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getResourceId() {
        return resourceId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this entity; it is null
     * until setImgurls has run.
     */
    public ArrayList<String[]> getImgurls() {
        return imgurls;
    }

    /** 每项为 {图片地址, 标题, 说明} */
    public void setImgurls(List<String[]> imgurls) {
        // Copies the list, so later changes to the caller's list do not show here. The String
        // arrays inside are shared, not copied, and a null argument throws NullPointerException.
        this.imgurls = new ArrayList<String[]>(imgurls);
    }
}
