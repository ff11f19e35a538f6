/*
 * Reads splash content from the device: image paths from a numbered cache folder chosen by the
 * "index" preference, and SplashEntity caption rows from the jmportal.db database through xUtils
 * DbUtils. loadAsync starts a SplashLoadThread with the caller's handler. The fragment re-reads
 * both sources when its handler receives message 123.
 */
package com.eldero.android.product.components.base.splash.model;

import android.content.Context;
import android.os.Handler;

import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.util.ArrayList;

/**
 * 从本地获取欢迎页数据
 */
public class SplashModel {
    Context context;
    DbUtils dbUtils;
    String prefix = "";

    public SplashModel(Context context) {
        this.context = context;
        dbUtils = DbUtils.create(context, "jmportal.db", 4, null);
        dbUtils.configDebug(true);
        dbUtils.configAllowTransaction(true);
    }

    /**
     * 获取本地图片
     */
    public ArrayList<String> getCachedImagePaths() {
        // The index preference defaults to 1, so with no value stored the folder is CACHE_DIR +
        // "1/". A missing folder is created and an empty list is returned.
        int index = (int) PreferenceUtils.get(this.context, "index", 1);
        ArrayList<String> cacheList = new ArrayList<String>();
        File path = new File(PlatformConfig.CACHE_DIR + index + "/");

        if (!path.exists()) {
            path.mkdirs();
        } else {
            // File.list gives no guaranteed order, yet SplashSlideTask pairs these paths with
            // caption entities by position.
            String[] imgs = path.list();

            if (imgs != null && imgs.length > 0) {
                for (int i = 0; i < imgs.length; i++) {
                    cacheList.add(PlatformConfig.CACHE_DIR + index + "/" + imgs[i]);
                }
            }
        }

        return cacheList;
    }

    /**
     * 获取本地欢迎页数据（显示在导航页的图片描述文字，从本地数据库库中读取）
     */
    public ArrayList<SplashEntity> getCachedEntities() {
        ArrayList<SplashEntity> list = new ArrayList<SplashEntity>();

        // On DbException the empty list is returned.
        try {
            list = (ArrayList<SplashEntity>) dbUtils.findAll(SplashEntity.class);
        } catch (DbException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * 异步加载欢迎页数据
     */
    public void loadAsync(Handler handler) {
        SplashLoadThread t = new SplashLoadThread(this, handler);
        t.start();
    }
}
