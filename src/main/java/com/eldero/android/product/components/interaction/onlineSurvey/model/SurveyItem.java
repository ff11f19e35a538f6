/*
 * Stores one survey from the list as a row of the local SurveyItem table, mapped by xUtils
 * annotations and keyed by survey id. The order and pin numbers come in as strings and are kept as
 * int columns; text that does not parse is stored as 0. The order number is read back as text, and
 * no getter for the pin number is present here.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 调查列表的一项，本地缓存表 SurveyItem 的一行
 */
@Table(name = "SurveyItem")
public class SurveyItem {

    @Id(column = "surveyid")
    private String surveyId;
    @Column(column = "title")
    private String title;
    @Column(column = "starttime")
    private String startTime;
    @Column(column = "endtime")
    private String endTime;
    @Column(column = "surveystate")
    private String surveyState; // 1 进行中，2 已结束
    @Column(column = "orderid")
    private int orderid; // 排序号，翻页游标
    @Column(column = "topid")
    private int topid; // 置顶号，大者在前
    @Column(column = "time")
    private String time;

    public String getSurveyId() {
        return surveyId;
    }

    public void setSurveyId(String surveyId) {
        this.surveyId = surveyId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getSurveyState() {
        return surveyState;
    }

    public void setSurveyState(String surveyState) {
        this.surveyState = surveyState;
    }

    /**
     * Returns the parsed int as text, so a value set from "" or "abc" comes back as "0", and one
     * set from "007" comes back as "7".
     */
    public String getOrderId() {
        return String.valueOf(orderid);
    }

    public void setOrderId(String orderId) {
        this.orderid = toInt(orderId);
    }

    /**
     * Goes through the same toInt conversion as setOrderId.
     */
    public void setTopId(String topId) {
        this.topid = toInt(topId);
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** 服务器可能发来空串，按 0 计 */
    private static int toInt(String s) {
        try {
            // trim lets " 12 " parse as 12. A null argument is not handled here: s.trim() throws
            // NullPointerException, which this catch does not take.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            // Text outside the int range also ends up here, because parseInt rejects it with
            // NumberFormatException.
            return 0;
        }
    }
}
