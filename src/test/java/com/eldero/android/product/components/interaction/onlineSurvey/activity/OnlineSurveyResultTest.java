/*
 * Checks the results screen. It shows one row per question of the survey, with a bar for each
 * answer. Before opening, the test seeds an answer post in the stub server, and the shown figures
 * include that vote. A server with no data covers the failure toast and the empty list.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class OnlineSurveyResultTest {

    private StubServer server;

    /** Opens the results as an answered survey does. */
    private ListView open(String surveyId) {
        OnlineSurveyResult activity = Robolectric.buildActivity(OnlineSurveyResult.class, new Intent().putExtra("surveyid", surveyId)).setup().get();
        return (ListView) activity.findViewById(R.id.online_result_listview);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void eachAnswerHasABarOfItsShare() throws Exception {
        server = Harness.server("OnlineSurveyList", OnlineSurveyDetailTest.SURVEYS);
        // Storing the post the way the answer screen would gives question 1's answer 2 one more
        // vote, raising its total from 10 to 11.
        Map<String, String> posted = new HashMap<String, String>();
        posted.put("surveyid", "201");
        posted.put("answers", "1:2;2:1,2");
        server.stored("surveyAnswer").add(posted);
        final ListView list = open("201");
        // Two rows, one for each question of survey 201.
        Harness.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        View row = list.getAdapter().getView(0, null, list);
        assertEquals("出行方式", ((TextView) row.findViewById(R.id.title_txt)).getText().toString());
        LinearLayout bars = (LinearLayout) row.findViewById(R.id.result_linear);
        // Three bars, one for each answer of question 1.
        assertEquals(3, bars.getChildCount());
        // The bar below counts in tenths of a percent. 4 of 11 is 363.6 per thousand and shows as
        // 364, so the value is rounded rather than cut off.
        assertEquals("2、地铁", ((TextView) bars.getChildAt(1).findViewById(R.id.result_title)).getText().toString());
        // answer 2 now has 4 of 11 votes: 36.4%
        assertEquals(364, ((ProgressBar) bars.getChildAt(1).findViewById(R.id.online_result_pb)).getProgress());
        // a recycled row shows its own bars only
        View again = list.getAdapter().getView(1, row, list);
        // Reusing row 0's view for question 2 must clear the old bars first, or the count would be
        // 5 instead of 2.
        assertEquals(2, ((LinearLayout) again.findViewById(R.id.result_linear)).getChildCount());
    }

    @Test
    public void aFailedRequestSaysSo() throws Exception {
        server = Harness.server();
        final ListView list = open("201");
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        // After the failure the adapter exists but holds no rows.
        assertEquals(0, list.getAdapter().getCount());
    }
}
