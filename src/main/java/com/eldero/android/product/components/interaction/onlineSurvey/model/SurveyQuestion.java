/*
 * Holds one survey question: its id, its title, a type code kept as a string, an int total, and
 * its options as a list of SurveyAnswer.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

import java.util.ArrayList;

/**
 * 调查的一道题：类型 1 单选，2 多选，3 直选；total 为已投人数
 */
public class SurveyQuestion {
    private String id;
    private String title;
    private String type;
    private int total;
    /**
     * Starts as an empty list, so getAnswers returns null only after setAnswers(null). The getter
     * hands out this same list, so a caller that adds to it changes the question.
     */
    private ArrayList<SurveyAnswer> answers = new ArrayList<SurveyAnswer>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public ArrayList<SurveyAnswer> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<SurveyAnswer> answers) {
        this.answers = answers;
    }
}
