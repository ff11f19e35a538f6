/*
 * Drives the survey answer screen against a stub server seeded with SURVEYS. Each test opens the
 * screen with a survey id, waits for the generated HTML, and plays the page's JavaScript side by
 * calling the WebView's chrome client directly. Answers arrive as a prompt() message and
 * validation errors as an alert(). After a good submit the screen is expected to post the answers,
 * mark the survey as answered, finish and open the result screen. A closed survey and a server
 * with no data cover the two failure toasts.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.content.Intent;
import android.os.Handler;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineSurveyDetailTest {

    /** OnlineSurveyList.json: survey 201 (a radio question of 10 votes, a checkbox one of 8) is open, 202 closed. */
    public static final String SURVEYS = "{\"key\":\"k1\",\"info\":["
            + "{\"surveyID\":\"201\",\"titleStr\":\"出行调查\",\"startTime\":\"20240301\",\"endTime\":\"20240430\",\"surveyState\":\"1\","
            + "\"orderid\":\"1\",\"topid\":\"0\",\"time\":\"20240301\",\"questions\":["
            + "{\"titieId\":\"1\",\"titieName\":\"出行方式\",\"type\":\"1\",\"total\":\"10\",\"answerArray\":[{\"answerId\":\"1\",\"answerTitle\":\"公交\",\"answerNum\":\"5\"},"
            + "{\"answerId\":\"2\",\"answerTitle\":\"地铁\",\"answerNum\":\"3\"},{\"answerId\":\"3\",\"answerTitle\":\"自驾\",\"answerNum\":\"2\"}]},"
            + "{\"titieId\":\"2\",\"titieName\":\"改善服务\",\"type\":\"2\",\"total\":\"8\",\"answerArray\":[{\"answerId\":\"1\",\"answerTitle\":\"班次\",\"answerNum\":\"6\"},"
            + "{\"answerId\":\"2\",\"answerTitle\":\"站台\",\"answerNum\":\"2\"}]}]},"
            + "{\"surveyID\":\"202\",\"titleStr\":\"满意度调查\",\"startTime\":\"20231101\",\"endTime\":\"20231130\",\"surveyState\":\"2\","
            + "\"orderid\":\"2\",\"topid\":\"0\",\"time\":\"20231101\",\"questions\":["
            + "{\"titieId\":\"1\",\"titieName\":\"总体评价\",\"type\":\"1\",\"total\":\"0\",\"answerArray\":[{\"answerId\":\"1\",\"answerTitle\":\"满意\",\"answerNum\":\"0\"}]}]}]}";

    private StubServer server;
    private OnlineSurveyDetail activity;
    /**
     * Set by open(), and read by html() and answer(), so those two must only run after open().
     */
    private WebView webView;

    /** Opens a survey as a tap in the survey list does. */
    private void open(String surveyId) {
        // setup() takes the activity through create, start and resume before the view lookup.
        activity = Robolectric.buildActivity(OnlineSurveyDetail.class, new Intent().putExtra("surveyid", surveyId)).setup().get();
        webView = (WebView) activity.findViewById(R.id.online_detail_webview);
    }

    private String html() {
        ShadowWebView.LoadDataWithBaseURL data = shadowOf(webView).getLastLoadDataWithBaseURL();
        // Before any page is loaded there is no last call, so an empty string lets callers use
        // contains() without a null check.
        return data == null ? "" : data.data;
    }

    /** What getcheckvalue.js does on the submit button: prompt() with the answers, or alert() with a prompt. */
    private void answer(String answers) {
        // The chrome client is the one the activity installed, so this reaches the activity's own
        // handling of the page's prompt.
        WebChromeClient client = shadowOf(webView).getWebChromeClient();
        // The answers go in the message argument as question:answer pairs joined by ';', with ','
        // between the answers of one checkbox question, as in 1:2;2:1,2. The empty receiver
        // ignores whether the prompt is confirmed.
        client.onJsPrompt(webView, "", answers, "", new JsPromptResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
            }
        }));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answersAreSentAndTheResultOpens() throws Exception {
        server = Harness.server("OnlineSurveyList", SURVEYS);
        open("201");
        // The question title appears only once the list is fetched and turned into HTML, so every
        // check below waits for it.
        Harness.waitFor(() -> html().contains("出行方式"));
        assertTrue(html().contains("getcheckvalue.js"));
        // The vote label comes from question 1's total of 10.
        assertTrue(html().contains("10人已投"));
        // Input names join the kind with the question id: radio1 for question 1 of type 1, and
        // chk2 for question 2 of type 2.
        assertTrue(html().contains("type=\"radio\" name=\"radio1\""));
        assertTrue(html().contains("type=\"checkbox\" name=\"chk2\""));

        // The top button does not submit by itself. It asks the page to collect the answers by
        // loading a javascript: URL, and the test then plays the page's reply with answer().
        activity.findViewById(R.id.top_btn_rl).performClick();
        assertEquals("javascript:getinputvalues()", shadowOf(webView).getLastLoadedUrl());
        answer("1:2;2:1,2");
        // Finishing marks the end of a successful submit, so the stored post and the started
        // screen are checked only after it.
        Harness.waitFor(() -> activity.isFinishing());
        assertEquals("1:2;2:1,2", server.stored("surveyAnswer").get(0).get("answers"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(OnlineSurveyResult.class.getName(), result.getComponent().getClassName());
        assertEquals("201", result.getStringExtra("surveyid"));
        // A fresh model already sees survey 201 as answered, so the mark outlives the activity's
        // own model instance.
        assertTrue(new OnlineSurveyModel(activity, new Handler()).isSurveyed("201"));
    }

    @Test
    public void anUnansweredQuestionIsReported() throws Exception {
        server = Harness.server("OnlineSurveyList", SURVEYS);
        open("201");
        // An alert from the page is repeated as a toast with the same text.
        shadowOf(webView).getWebChromeClient().onJsAlert(webView, "", "请回答第2题", new JsResult(new JsResult.ResultReceiver() {
            public void onJsResultComplete(JsResult result) {
            }
        }));
        assertEquals("请回答第2题", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersRefusalIsShown() throws Exception {
        server = Harness.server("OnlineSurveyList", SURVEYS);
        // Survey 202 has surveyState 2. Answering it must end in a toast with no result screen
        // started.
        open("202");
        answer("1:1");
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("该调查已结束", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFailedRequestSaysSo() throws Exception {
        // A server with no data makes the survey fetch fail, which shows the generic error toast.
        server = Harness.server();
        open("201");
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
