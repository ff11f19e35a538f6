/*
 * Wraps FlagStore over jmportal.db version 4, the file BookDao also opens, so the reader's list
 * flags and shelf rows share one database.
 */
package com.eldero.android.product.components.independent.reader.dao;

import android.content.Context;

import com.eldero.android.product.components.FlagStore;
import com.lidroid.xutils.DbUtils;

/**
 * 书架列表的标志：按请求的父 id 与分类保存服务器返回的 flag
 */
public class CategoryDao {

    private FlagStore flagStore;

    public CategoryDao(Context context) {
        flagStore = new FlagStore(context, DbUtils.create(context, "jmportal.db", 4, null));
    }

    /** 保存 flag；与已保存的相同时为 true，表示列表没有变化 */
    public boolean hasSameFlag(String url, String category, String flag) {
        return flagStore.saveFlag(url, category, flag);
    }
}
