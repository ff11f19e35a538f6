/*
 * One row per info id in table InfoReadEntity. Because infoid is the primary key column, each id
 * has at most one row.
 */
package com.eldero.android.product.components.base.infoList.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 已读标记：按信息 id 保存，列表加载时据此显示已读状态
 */
@Table(name = "InfoReadEntity")
public class InfoReadEntity {

    @Id(column = "infoid")
    private String infoid;
    private boolean read;

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
