/*
 * Reads and writes the offline content items parsed from downloaded packages, keyed by title id.
 * Callers choose between insert and update themselves, using contains to learn whether a row with
 * that id exists. Every method catches database errors and prints them, so reads fall back to
 * false or an empty list.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.dao;

import android.app.Activity;

import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 离线信息表：离线包内容页解析出的信息，按 titleid 保存
 */
public class OfflineInfoStore {

    private DbUtils dbManager;

    public OfflineInfoStore(Activity activity) {
        dbManager = DbUtils.create(activity, "jmportal.db", 4, null);
    }

    public boolean contains(String id) {
        try {
            return dbManager.findById(OfflineInfoEntity.class, id) != null;
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Also reached after a database error, so a failure reads the same as not found.
        return false;
    }

    public void insert(OfflineInfoEntity item) {
        try {
            dbManager.save(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public void update(OfflineInfoEntity item) {
        try {
            dbManager.update(item);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /** 一个栏目的离线信息，按服务器的顺序：置顶的在前，再按 orderId */
    public ArrayList<OfflineInfoEntity> findByResource(int resourceId) {
        ArrayList<OfflineInfoEntity> list = new ArrayList<OfflineInfoEntity>();
        try {
            // topId is sorted descending as an integer, so topId 2 comes before 1 and 0; ties fall
            // back to ascending orderId as an integer, so "10" follows "9" instead of coming
            // before it as text would.
            List<OfflineInfoEntity> found = dbManager.<OfflineInfoEntity>findAll(Selector.from(OfflineInfoEntity.class)
                    .where("resourceId", "=", resourceId)
                    .orderBy("CAST(topId AS INTEGER)", true).orderBy("CAST(orderId AS INTEGER)"));
            // findAll may give null when nothing matches; the caller always gets a list, possibly
            // empty.
            if (found != null) {
                list.addAll(found);
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
}
