package com.eldero.android.product.components.independent.reader.model.entity;

import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 书架上的一项：分类或书籍。列表解析时写入，书架从数据库读出，并作为 shelfentity 传给详情页
 */
@Table(name = "ReaderBook")
public class BookEntity implements Serializable {

    /**
     * The value is fixed so that a BookEntity passed as an intent extra still reads back after
     * fields are added.
     */
    private static final long serialVersionUID = 1L;

    /** 数据库行号；同一 resourceId 可以挂在不同父级下 */
    private int _id;
    private String resourceId;
    private String name;
    /** "0" 分类，"1" 书籍 */
    private String isFinance;
    private String parentId;
    private String parName;
    /** 下载状态："1" 已下载，"2" 下载中，其他为未下载 */
    private String downloadState;
    /** 本地文件的版本（服务器 changetime） */
    private String changeTime;
    /** 服务器上的版本（最新的 changetime） */
    private String updateTime;
    /** 请求列表时的父 id */
    private String url;
    private String cateImgUrl;
    private String orderId;
    private String category;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsFinance() {
        return isFinance;
    }

    public void setIsFinance(String isFinance) {
        this.isFinance = isFinance;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParName() {
        return parName;
    }

    public void setParName(String parName) {
        this.parName = parName;
    }

    /**
     * Any value other than "1" or "2", including null, means not downloaded.
     */
    public String getDownloadState() {
        return downloadState;
    }

    public void setDownloadState(String downloadState) {
        this.downloadState = downloadState;
    }

    public String getChangeTime() {
        return changeTime;
    }

    public void setChangeTime(String changeTime) {
        this.changeTime = changeTime;
    }

    /**
     * When updateTime differs from changeTime, the server holds a newer version than the
     * downloaded file.
     */
    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCateImgUrl() {
        return cateImgUrl;
    }

    public void setCateImgUrl(String cateImgUrl) {
        this.cateImgUrl = cateImgUrl;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
