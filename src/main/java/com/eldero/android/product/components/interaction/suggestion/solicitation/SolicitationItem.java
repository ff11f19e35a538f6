/*
 * Carries two kinds of data. One is a solicitation stored as a row of the local SolicitationItem
 * table through xUtils annotations, keyed by solicitation id. The other is an opinion, which fills
 * only titleName, opinionTime and personName. The order and pin numbers are set from strings and
 * kept as int columns, with text that does not parse stored as 0. The class is Serializable, so
 * either kind can travel in an Intent or Bundle.
 */
package com.eldero.android.product.components.interaction.suggestion.solicitation;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

import java.io.Serializable;

/**
 * 一条意见征集（本地缓存表 SolicitationItem 的一行），也用作一条意见（titleName、opinionTime、personName）
 */
@Table(name = "SolicitationItem")
public class SolicitationItem implements Serializable {
    private static final long serialVersionUID = 1L;

    @Id(column = "solicitationid")
    private String solicitationId;
    @Column(column = "titlestr")
    private String titleStr;
    @Column(column = "starttime")
    private String startTime;
    @Column(column = "endtime")
    private String endTime;
    @Column(column = "state")
    private String state; // 1 征集中，2 已结束
    @Column(column = "orderid")
    private int orderid; // 排序号，翻页游标
    @Column(column = "topid")
    private int topid; // 置顶号，大者在前
    @Column(column = "time")
    private String time;
    /**
     * These three fields carry no column annotation and are filled only for opinion entries.
     */
    private String titleName;
    private String opinionTime;
    private String personName;

    public String getSolicitationId() {
        return solicitationId;
    }

    public void setSolicitationId(String solicitationId) {
        this.solicitationId = solicitationId;
    }

    public String getTitleStr() {
        return titleStr;
    }

    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The names differ: getStatus reads the state field that setState writes.
     */
    public String getStatus() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** 排序号 orderid */
    public String getItemId() {
        return String.valueOf(orderid);
    }

    public void setOrderId(String orderId) {
        this.orderid = toInt(orderId);
    }

    /** 置顶号 topid */
    public String getSort() {
        // Returns the pin number as text: set from "3" it reads "3", and set from "" it reads "0".
        return String.valueOf(topid);
    }

    public void setTopId(String topId) {
        this.topid = toInt(topId);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getOpinionTime() {
        return opinionTime;
    }

    public void setOpinionTime(String opinionTime) {
        this.opinionTime = opinionTime;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    /** 服务器可能发来空串，按 0 计 */
    private static int toInt(String s) {
        try {
            // trim lets " 5 " parse as 5. A null argument is not caught here, because s.trim()
            // throws NullPointerException.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // Out-of-range numbers also land here, since parseInt rejects them with
            // NumberFormatException.
            return 0;
        }
    }
}
