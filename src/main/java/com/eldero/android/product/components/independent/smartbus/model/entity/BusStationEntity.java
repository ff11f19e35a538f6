/*
 * One row of the bus_history table, used for both kinds of history; the time is stored as
 * formatted text, and the type is written only when a row goes into history.
 */
package com.eldero.android.product.components.independent.smartbus.model.entity;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 公交站点/查询记录：名称、时间；存入历史时记下类型（2 站点查询，4 换乘终点）
 */
@Table(name = "bus_history")
public class BusStationEntity {

    /**
     * Generated by the database on save; PoiAdapter's newest-first order depends on these values
     * rising.
     */
    @Id
    private int id;
    private String name;
    private String time;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }
}
