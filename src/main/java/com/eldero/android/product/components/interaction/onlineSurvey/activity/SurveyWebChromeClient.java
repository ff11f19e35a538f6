/*
 * Receives the dialogs raised by the survey page's script. An alert appears as a short toast. A
 * prompt's message is taken as the answers and passed, with the activity's survey id, to its
 * survey model's submitAnswers.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * 接收调查页 getcheckvalue.js 的结果：alert 为提示（如有题未答），prompt 带回全部答案并提交
 */
public class SurveyWebChromeClient extends WebChromeClient {
    private final OnlineSurveyDetail activity;

    public SurveyWebChromeClient(OnlineSurveyDetail activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        // Confirming ends the page's dialog so its script can go on. Returning true tells WebView
        // that no default dialog is shown.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        result.confirm();
        // Only the message text is used; defaultValue is ignored.
        activity.surveyModel.submitAnswers(activity.surveyId, message);
        return true;
    }
}
