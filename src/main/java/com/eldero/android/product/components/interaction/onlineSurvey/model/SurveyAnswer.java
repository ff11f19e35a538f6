/*
 * Holds one option of a survey question: an id, a display title and an int count. An unset count
 * reads as 0 and unset strings read as null.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.model;

/**
 * 一道题的一个选项；num 为选它的人数（结果页）
 */
public class SurveyAnswer {
    private String id;
    private String title;
    private int num;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
