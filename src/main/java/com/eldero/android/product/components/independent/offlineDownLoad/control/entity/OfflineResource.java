/*
 * Plain holder for one result of an offline update check; OfflineDownloadDao matches it to a
 * stored column by resource id and copies its update flag there.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.control.entity;

/**
 * 离线更新检查的一项：栏目 id、服务器上离线包的时间、是否有更新（"1" 有）
 */
public class OfflineResource {

    private String zipTime;
    private String resourceId;
    /**
     * Kept as text and copied unchanged into OfflineResEntity.updateFlag.
     */
    private String isUpdate;

    public String getZipTime() {
        return zipTime;
    }

    public void setZipTime(String zipTime) {
        this.zipTime = zipTime;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getIsUpdate() {
        return isUpdate;
    }

    public void setIsUpdate(String isUpdate) {
        this.isUpdate = isUpdate;
    }
}
