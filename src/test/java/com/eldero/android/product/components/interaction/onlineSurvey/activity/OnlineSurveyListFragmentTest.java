/*
 * Checks the survey list opened from the home menu. The list fills from SURVEYS, labels the closed
 * survey, and sends a tap either to the answer screen or to the result screen. An open survey
 * leads to answering until it is recorded as answered, while the closed one leads to its results.
 */
package com.eldero.android.product.components.interaction.onlineSurvey.activity;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.interaction.onlineSurvey.model.OnlineSurveyModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineSurveyListFragmentTest {

    private StubServer server;
    private FragmentActivity host;

    /** The list as the home menu opens it: an index-frame entry of interaction sub-type 13. */
    private OnlineSurveyListFragment open() {
        // The four arguments pick the home entry of interaction sub-type 13, and its fragment sits
        // in the main_fram container.
        host = Harness.openMenuEntry("46", "3", "", "13");
        return (OnlineSurveyListFragment) host.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    private static ListAdapter rows(OnlineSurveyListFragment f) {
        // The list has a header, so its adapter wraps the one holding the survey rows. Counts and
        // getView positions taken here are indexes without the header.
        return ((HeaderViewListAdapter) f.listView.getAdapter()).getWrappedAdapter();
    }

    /** The screen a tap on the row opens. */
    private String tap(OnlineSurveyListFragment f, int row) {
        // Position row + 1 skips the header view, so row 0 is the first survey.
        f.listView.performItemClick(null, row + 1, 0);
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void openSurveysAreAnsweredAndTheOthersShowTheirResults() throws Exception {
        server = Harness.server("OnlineSurveyList", OnlineSurveyDetailTest.SURVEYS);
        final OnlineSurveyListFragment fragment = open();
        // Both surveys have arrived once the wrapped adapter reports two rows.
        Harness.waitFor(() -> rows(fragment).getCount() == 2);
        View row = rows(fragment).getView(1, null, fragment.listView);
        assertEquals("满意度调查", ((TextView) row.findViewById(R.id.survey_item_title)).getText().toString());
        assertEquals("已结束", ((TextView) row.findViewById(R.id.survey_item_state)).getText().toString());

        assertEquals(OnlineSurveyDetail.class.getName(), tap(fragment, 0));
        assertEquals(OnlineSurveyResult.class.getName(), tap(fragment, 1));
        // Marking survey 201 answered through a separate model is enough to change where the same
        // row leads, so the fragment reads the mark on each tap.
        new OnlineSurveyModel(host, new Handler()).saveSurveyed("201");
        assertEquals(OnlineSurveyResult.class.getName(), tap(fragment, 0));
    }
}
