/*
 * Passes OnlineSurveyModel results to OnlineSurveyResult: a MSG_RESULTS message replaces
 * resultItems with its ArrayList of SurveyQuestion.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.os.Handler;
import android.os.Message;

import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyModel;
import com.eldero.android.product.components.interaction.onlineSurvey.model.SurveyQuestion;

import java.util.ArrayList;

/**
 * 类描述：结果统计页消息处理
 */
class SurveyResultHandler extends Handler {
    final OnlineSurveyResult resultActivity;

    SurveyResultHandler(OnlineSurveyResult activity) {
        this.resultActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if(msg.what == OnlineSurveyModel.MSG_RESULTS){
            resultActivity.resultItems=(ArrayList<SurveyQuestion>) msg.obj;
        }
        // Runs for every message, so any other code redraws the list with the items already held.
        resultActivity.showResultList();
    }
}
