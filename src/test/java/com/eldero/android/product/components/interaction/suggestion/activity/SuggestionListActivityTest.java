/*
 * Tests the opinion list of one solicitation. The activity takes the id from its intent, fetches
 * OpinionList from the stub server and shows only the entries whose solicitationID matches.
 * SuggestionCommitActivityTest reuses the static helpers and OPINIONS to find a newly submitted
 * opinion.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SuggestionListActivityTest {

    private StubServer server;

    /**
     * Two opinions for different solicitations, so opening solicitation 1 must show only the
     * first; this is how the filter is checked.
     */
    static final String OPINIONS = "{\"info\":[{\"solicitationID\":\"1\",\"titleName\":\"增加班次\",\"personName\":\"张先生\",\"opinionTime\":\"20240302\"},"
            + "{\"solicitationID\":\"3\",\"titleName\":\"别处的意见\",\"personName\":\"李女士\",\"opinionTime\":\"20240303\"}]}";

    /** Opens the opinions of a solicitation as its detail's list button does. */
    static SuggestionListActivity open(String solicitationId) {
        Intent intent = new Intent().putExtra("solicitationId", solicitationId);
        return Robolectric.buildActivity(SuggestionListActivity.class, intent).setup().get();
    }

    static ListAdapter rows(SuggestionListActivity activity) {
        // The list has header views, so its adapter is a HeaderViewListAdapter; unwrapping it
        // gives data positions and counts without the headers.
        return ((HeaderViewListAdapter) activity.listView.getAdapter()).getWrappedAdapter();
    }

    static String text(SuggestionListActivity activity, int row, int id) {
        // Builds the row with no convertView, so it reads exactly what the adapter binds for that
        // position.
        View v = rows(activity).getView(row, null, activity.listView);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheOpinionsOfTheSolicitation() throws Exception {
        server = Harness.server("OpinionTopic", SuggestionListFragmentTest.topics("k1", 3), "OpinionList", OPINIONS);
        final SuggestionListActivity activity = open("1");
        // One row, not two: the entry for solicitation 3 is left out.
        Harness.waitFor(() -> rows(activity).getCount() == 1);
        assertEquals("增加班次", text(activity, 0, R.id.opinion_item_title));
        assertEquals("张先生", text(activity, 0, R.id.opinion_item_name));
        // The time string shows just as served, with no reformatting.
        assertEquals("20240302", text(activity, 0, R.id.opinion_item_time));
    }
}
