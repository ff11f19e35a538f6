/*
 * Maps one row of the xUtils table "inforead", keyed by info id; VipInfoParser treats any stored
 * row as read and never looks at the isRead flag.
 */
package com.eldero.android.product.components.independent.vipChart.model;

import com.eldero.android.platform.BaseEntity;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

@Table(name = "inforead")
public class VipChatInfoReadEntity extends BaseEntity {

    @Id(column = "infoid")
    private String infoid;
    @Column(column = "isRead")
    private boolean isRead;

    public void setInfoid(String infoid) {
        this.infoid = infoid;
    }

    public String getInfoid() {
        return this.infoid;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isRead() {
        return this.isRead;
    }

}
