/*
 * Writes the flags from an update check onto the offline column rows already stored, matching each
 * result to a row by its resource id.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.dao;

import android.app.Activity;

import com.eldero.android.product.components.independent.offlineDownLoad.control.entity.OfflineResource;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineResEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

/**
 * 保存离线更新检查的结果：每个已保存栏目的更新标记
 */
public class OfflineDownloadDao {

    private DbUtils dbManager;

    public OfflineDownloadDao(Activity activity) {
        // Uses the same database name and version as the other offline stores, so all of them work
        // on the same tables.
        dbManager = DbUtils.create(activity, "jmportal.db", 4, null);
    }

    public void save(ArrayList<OfflineResource> list) {
        try {
            for (OfflineResource resource : list) {
                OfflineResEntity entity = dbManager.findById(OfflineResEntity.class, resource.getResourceId());
                // Results for columns with no stored row are skipped; this method never creates a
                // row.
                if (entity != null) {
                    entity.setUpdateFlag(resource.getIsUpdate());
                    dbManager.update(entity);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
