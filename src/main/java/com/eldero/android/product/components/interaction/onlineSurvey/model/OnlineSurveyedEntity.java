/*
 * Marks a survey the user has joined, kept as one row per survey id in a local table mapped by
 * xUtils annotations.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 已参与过的调查，本地表 OnlineSurveyedEntity 的一行
 */
@Table(name = "OnlineSurveyedEntity")
public class OnlineSurveyedEntity {

    /**
     * The survey id is the primary key, so a survey is recorded at most once.
     */
    @Id(column = "surveyid")
    private String surveyid;

    public String getSurveyid() {
        return surveyid;
    }

    public void setSurveyid(String surveyid) {
        this.surveyid = surveyid;
    }
}
