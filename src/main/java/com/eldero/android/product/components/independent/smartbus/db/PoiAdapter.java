/*
 * Keeps bus search history in the local jmportal.db through xUtils, with two kinds of rows in one
 * BusStationEntity table, told apart by the type column. Station searches go through saveHistory,
 * which deletes any row with the same name before inserting a fresh one, so a repeated station
 * moves to the top of getHistory's newest-first list. Transfer destinations are added with
 * insertHistory and their time is refreshed with updateHistory. The two clear methods delete by
 * type and, optionally, by name. Once close has run, no other method may be called.
 */
package com.eldero.android.product.components.independent.smartbus.db;

import android.content.Context;

import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 公交查询历史（本地库）：类型 2 为站点查询记录，类型 4 为换乘终点记录，新记录在前
 */
public class PoiAdapter {

    private static final int TYPE_STATION = 2;
    private static final int TYPE_TRANSFER = 4;

    private DbUtils db;

    public PoiAdapter(Context context) {
        // Opens or creates the database at schema version 4 with no upgrade listener.
        db = DbUtils.create(context, "jmportal.db", 4, null);
    }

    public ArrayList<BusStationEntity> getHistory(int type) {
        try {
            // Sorting by id in descending order puts the newest rows first, because each save gets
            // a higher generated id.
            List<BusStationEntity> list = db.findAll(Selector.from(BusStationEntity.class)
                    .where("type", "=", type).orderBy("id", true));
            // Every path returns a new, non-null list, so callers can iterate without a null
            // check; a database error also gives an empty list.
            if (list == null) {
                return new ArrayList<BusStationEntity>();
            }
            return new ArrayList<BusStationEntity>(list);
        } catch (DbException e) {
            e.printStackTrace();
            return new ArrayList<BusStationEntity>();
        }
    }

    /**
     * 记下查过的站点：已有同名记录时移到最前
     */
    public void saveHistory(BusStationEntity entity) {
        try {
            // Deleting first keeps one row per station name: searching "A" twice leaves a single
            // "A" row, now with the highest id and the newest time.
            db.delete(BusStationEntity.class, WhereBuilder.b("type", "=", TYPE_STATION).and("name", "=", entity.getName()));
            // Only the name is taken from the argument; the time is always the current moment and
            // the type is always 2.
            BusStationEntity history = new BusStationEntity();
            history.setName(entity.getName());
            history.setTime(DateUtils.formatTime(System.currentTimeMillis()));
            history.setType(TYPE_STATION);
            db.save(history);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 新增换乘终点记录
     */
    public void insertHistory(BusStationEntity entity) {
        try {
            // Changes the type on the caller's own object, then saves it as a new row without
            // removing rows of the same name.
            entity.setType(TYPE_TRANSFER);
            db.save(entity);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新同名换乘终点记录的时间
     */
    public void updateHistory(BusStationEntity entity) {
        try {
            entity.setType(TYPE_TRANSFER);
            // Writes only the time column, on every transfer row whose name matches; rows of type
            // 2 are left alone.
            db.update(entity, WhereBuilder.b("type", "=", TYPE_TRANSFER).and("name", "=", entity.getName()), "time");
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除站点查询记录；给出名称时只清除该站
     */
    public void clearHistory(String name) {
        clear(TYPE_STATION, name);
    }

    /**
     * 清除换乘终点记录；给出名称时只清除该终点
     */
    public void clearAllHistory(String name) {
        clear(TYPE_TRANSFER, name);
    }

    private void clear(int type, String name) {
        WhereBuilder where = WhereBuilder.b("type", "=", type);
        // With a null name, every row of the given type is deleted.
        if (name != null) {
            where.and("name", "=", name);
        }
        try {
            db.delete(BusStationEntity.class, where);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * 不再使用本记录库（库连接由 DbUtils 共用，不在此关闭）
     */
    public void close() {
        db = null;
    }
}
