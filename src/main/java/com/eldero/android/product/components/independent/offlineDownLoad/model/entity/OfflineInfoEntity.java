/*
 * Table row for one offline content item, keyed by title id and tied to its column by the int
 * resourceId. topId and orderId are stored as text and sorted numerically by OfflineInfoStore. The
 * read flag is a stored column like the others.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.model.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 离线信息：离线包内容页中的一条信息（按 titleid 保存），图片与正文页是离线包中的相对路径
 */
@Table(name = "OfflineInfoEntity")
public class OfflineInfoEntity {

    /**
     * Primary key; OfflineInfoStore.contains looks items up by this value.
     */
    @Id(column = "titleId")
    private String titleId;
    /**
     * An int here, unlike the string id of OfflineResEntity; findByResource filters on this
     * column.
     */
    private int resourceId;
    private String resName;
    private String flag;
    private String title;
    private String titleSubTextTrimmed;
    private String content;
    private String time;
    /**
     * Kept as text; the store casts it to an integer when sorting.
     */
    private String orderId;
    private String imageUrls;
    private String url;
    /**
     * Higher integer values are listed first by findByResource.
     */
    private String topId;
    private String poiLocation;
    private int poiType;
    private String address;
    private String picStyle;
    private String source;
    /**
     * Stored with the row, so a change is kept only once the item is written back through
     * OfflineInfoStore.update.
     */
    private boolean read;

    public String getTitleId() {
        return titleId;
    }

    public void setTitleId(String titleId) {
        this.titleId = titleId;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSubTextTrimmed(String titleSubTextTrimmed) {
        this.titleSubTextTrimmed = titleSubTextTrimmed;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTopId(String topId) {
        this.topId = topId;
    }

    public void setPoiLocation(String poiLocation) {
        this.poiLocation = poiLocation;
    }

    public void setPoiType(int poiType) {
        this.poiType = poiType;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPicStyle() {
        return picStyle;
    }

    public void setPicStyle(String picStyle) {
        this.picStyle = picStyle;
    }

    public String getSource() {
        return source;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
