/*
 * Table row for one offline column, keyed by the id of the menu column. Name and icon are
 * refreshed from the menu each time the choices are listed; selection, zip time, download time and
 * update flag are the state that is stored.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.model.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 离线栏目：来自首页菜单的栏目，是否选中离线（selectedFlag "1"），已下载离线包的时间与下载时间，
 * 以及上次检查时服务器是否有新包（updateFlag "1"）
 */
@Table(name = "OfflineResEntity")
public class OfflineResEntity {

    /**
     * Same value as the index frame column id; findChoices and the update-check save both find the
     * row through it.
     */
    @Id(column = "id")
    private String id;
    private String name;
    private String iconUrl;
    private String selectedFlag;
    private String zipTime;
    /**
     * Null or empty means the package is not downloaded; isZipDownloaded relies on this.
     */
    private String downloadTime;
    private String updateFlag;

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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getSelectedFlag() {
        return selectedFlag;
    }

    public void setSelectedFlag(String selectedFlag) {
        this.selectedFlag = selectedFlag;
    }

    public String getZipTime() {
        return zipTime;
    }

    public void setZipTime(String zipTime) {
        this.zipTime = zipTime;
    }

    public String getDownloadTime() {
        return downloadTime;
    }

    public void setDownloadTime(String downloadTime) {
        this.downloadTime = downloadTime;
    }

    public String getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(String updateFlag) {
        this.updateFlag = updateFlag;
    }
}
