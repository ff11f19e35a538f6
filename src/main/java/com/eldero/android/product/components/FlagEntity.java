/*
 * Maps one row of the FlagEntity table through xUtils, holding a flag and an info count for an id
 * and type pair. id and type are only set; flag and infonum are set and read back.
 */
package com.eldero.android.product.components;

import com.lidroid.xutils.db.annotation.Table;

/**
 * 列表标志：按 id 与 type 保存服务器返回的 flag 与信息数
 */
@Table(name = "FlagEntity")
public class FlagEntity {

    /** 数据库行号；同一 id 可以有多个 type */
    private int _id;
    private String id;
    private String type;
    private String flag;
    private String infonum;

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getInfonum() {
        return infonum;
    }

    public void setInfonum(String infonum) {
        this.infonum = infonum;
    }
}
