/*
 * Handles OnlineSurveyModel messages for the detail screen. MSG_QUESTIONS carries the survey HTML
 * as a String, and MSG_SUBMIT carries a Bundle with "result" and "message" keys.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.eldero.android.R;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyModel;

/**
 * 类描述：调查详情页消息处理
 */
class SurveyDetailHandler extends Handler {
    final OnlineSurveyDetail detailActivity;

    SurveyDetailHandler(OnlineSurveyDetail activity) {
        this.detailActivity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == OnlineSurveyModel.MSG_QUESTIONS) {
            detailActivity.surveyHtml = (String) msg.obj;
            detailActivity.loadSurveyHtml();
        } else if (msg.what == OnlineSurveyModel.MSG_SUBMIT) {
            Bundle bundle = (Bundle) msg.obj;
            // Only "success" marks the survey as done with saveSurveyed and replaces this screen
            // with the result screen for the same surveyid. Any other result shows the server's
            // message as a short toast.
            if ("success".equals(bundle.getString("result"))) {
                detailActivity.surveyModel.saveSurveyed(detailActivity.surveyId);
                Intent result = new Intent(detailActivity, OnlineSurveyResult.class);
                result.putExtra("surveyid", detailActivity.surveyId);
                detailActivity.startActivity(result);
                detailActivity.overridePendingTransition(0, R.anim.activity_out);
                detailActivity.finish();
            }else{
                Toast.makeText(detailActivity,bundle.getString("message"),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
