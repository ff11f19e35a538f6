/*
 * Checks the solicitation detail screen, which pages through a list of SolicitationItem objects
 * passed in its intent and shows each one's HTML in a WebView inside a ViewPager. The tests check
 * that the text is fetched from the stub server and that the two buttons start the opinion list
 * and the commit form. They check that the commit button hides for a solicitation in state 2 and
 * comes back on paging to an open one. They also check that a second visit still shows the text
 * when the server has no data, and that a failed request raises an error toast.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SolicitationItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionDetailActivityTest {

    private StubServer server;
    private SuggestionDetailActivity activity;

    /** Opens the detail as a tap on row position+1 of the list does. */
    private void open(String id, String state, int position) {
        ArrayList<SolicitationItem> items = new ArrayList<SolicitationItem>();
        // Builds position+1 items, and only the last carries the given id and state, so position
        // picks the starting page; open("2","2",1) gives items (1,1) and (2,2) and starts on the
        // second.
        for (int i = 0; i <= position; i++) {
            SolicitationItem item = new SolicitationItem();
            item.setSolicitationId(i == position ? id : "1");
            item.setState(i == position ? state : "1");
            items.add(item);
        }
        // These keys are the same ones the list fragment puts in its own intent, as
        // SuggestionListFragmentTest checks.
        Intent intent = new Intent().putExtra("ideaLevyList", items).putExtra("position", position);
        activity = Robolectric.buildActivity(SuggestionDetailActivity.class, intent).setup().get();
    }

    /** The HTML last loaded into the newest page. */
    private String loaded() {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.content_viewpager);
        // The pager's last child is taken as the newest page; when nothing has loaded yet the
        // shadow gives null, mapped to an empty string so contains() can be polled at once.
        ShadowWebView.LoadDataWithBaseURL data = shadowOf((WebView) pager.getChildAt(pager.getChildCount() - 1)).getLastLoadDataWithBaseURL();
        return data == null ? "" : data.data;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheDetailAndItsButtonsOpenTheOpinions() throws Exception {
        server = Harness.server("OpinionTopic", SuggestionListFragmentTest.topics("k1", 3));
        open("3", "1", 0);
        // topics() gives solicitation 3 the title 征集3 and the content 内容3, and both must appear in
        // the loaded HTML.
        Harness.waitFor(() -> loaded().contains("内容3"));
        assertTrue(loaded().contains("征集3"));
        // State 1 keeps the commit button visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.idealevy_commit).getVisibility());

        activity.findViewById(R.id.idealevy_idealist).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click below reads
        // its own intent and not this one.
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(SuggestionListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("3", list.getStringExtra("solicitationId"));
        activity.findViewById(R.id.idealevy_commit).performClick();
        assertEquals(SuggestionCommitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aClosedSolicitationHasNoCommitButton() throws Exception {
        server = Harness.server("OpinionTopic", SuggestionListFragmentTest.topics("k1", 3));
        // Starts on page 1, which holds solicitation 2 in state 2.
        open("2", "2", 1);
        assertEquals(View.GONE, activity.findViewById(R.id.idealevy_commit).getVisibility());
        ((ViewPager) activity.findViewById(R.id.content_viewpager)).setCurrentItem(0);
        // After paging back to item 0, which has state 1, the button shows again, so visibility
        // follows the current page.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.idealevy_commit).getVisibility());
    }

    @Test
    public void aReadPageComesFromTheCacheFile() throws Exception {
        server = Harness.server("OpinionTopic", SuggestionListFragmentTest.topics("k1", 3));
        open("1", "1", 0);
        Harness.waitFor(() -> loaded().contains("内容1"));
        // The first visit ran against full data; the next server has none, so the second load can
        // only come from what the first visit stored.
        server.stop();

        server = Harness.server();
        open("1", "1", 0);
        Harness.waitFor(() -> loaded().contains("内容1"));
        // No toast is shown, unlike the empty-server case in aFailedRequestSaysSo.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedRequestSaysSo() throws Exception {
        server = Harness.server();
        // Id 9 with no served data at all makes the request fail.
        open("9", "1", 0);
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
