/*
 * Keeps the offline state of each column. The list of choices is built from the menu columns
 * stored for the index frame and merged with any saved offline row, so selection and download
 * state carry over. Rows are written back by updating or inserting by id. Reads print any database
 * error and then return false or a possibly empty list.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.dao;

import android.app.Activity;
import android.text.TextUtils;

import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineResEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线栏目表：可选的栏目（首页菜单中的信息列表栏目）、选中的栏目、离线包是否已下载
 */
public class OfflineResDao {

    private DbUtils dbManager;

    public OfflineResDao(Activity activity) {
        dbManager = DbUtils.create(activity, "jmportal.db", 4, null);
    }

    /** 离线包已下载：该栏目有下载时间 */
    public boolean isZipDownloaded(String id) {
        try {
            OfflineResEntity entity = dbManager.findById(OfflineResEntity.class, id);
            // A missing row counts as not downloaded, and so does a row whose download time is
            // null or empty.
            return entity != null && !TextUtils.isEmpty(entity.getDownloadTime());
        } catch (DbException e) {
            e.printStackTrace();
        }
        return false;
    }

    /** 可离线的栏目：首页菜单保存的信息列表栏目（type "1"，coltype "2"），带上已保存的选中与下载状态 */
    public ArrayList<OfflineResEntity> findChoices() {
        ArrayList<OfflineResEntity> list = new ArrayList<OfflineResEntity>();
        try {
            List<IndexFrameEntity> menu = dbManager.findAll(Selector.from(IndexFrameEntity.class)
                    .where("type", "=", "1").and("coltype", "=", "2"));
            for (IndexFrameEntity column : menu) {
                OfflineResEntity entity = dbManager.findById(OfflineResEntity.class, column.getId());
                // A column that was never saved gets a new entity marked unselected ("0"); it
                // appears only in the returned list and is not written to the database here.
                if (entity == null) {
                    entity = new OfflineResEntity();
                    entity.setId(column.getId());
                    entity.setSelectedFlag("0");
                }
                // Name and icon are taken from the menu on every call, replacing the stored
                // values, so a renamed column shows its new name.
                entity.setName(column.getName());
                entity.setIconUrl(column.getFirstPic());
                list.add(entity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 选中离线的栏目 */
    public ArrayList<OfflineResEntity> findSelected() {
        ArrayList<OfflineResEntity> list = new ArrayList<OfflineResEntity>();
        try {
            List<OfflineResEntity> selected = dbManager.findAll(Selector.from(OfflineResEntity.class)
                    .where("selectedFlag", "=", "1"));
            if (selected != null) {
                list.addAll(selected);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** 已有的行就地更新，列表顺序不变 */
    public void save(OfflineResEntity entity) {
        try {
            // The id is looked up first so an existing row is updated instead of being inserted a
            // second time.
            if (dbManager.findById(OfflineResEntity.class, entity.getId()) != null) {
                dbManager.update(entity);
            } else {
                dbManager.save(entity);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
