/*
 * Tests the solicitation list fragment hosted in a bare FragmentActivity. The fragment fetches
 * OpinionTopic, shows the first 20 rows and adds the rest through onLoadMore. It saves the
 * response key in the flags preferences and keeps the data, so a later open has rows before its
 * request ends. A row tap starts the detail screen. topics() builds the OpinionTopic JSON that the
 * other suggestion tests share.
 */
package com.eldero.android.product.components.interaction.suggestion.activity;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.interaction.suggestion.solicitation.SolicitationItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuggestionListFragmentTest {

    private StubServer server;
    private FragmentActivity host;

    /** OpinionTopic.json with n solicitations, ids and orderids 1..n; solicitation 2 is closed. */
    public static String topics(String key, int n) {
        // Each solicitation i gets title 征集i, content 内容i, orderid i and state 2 when i is 2, else
        // 1; topics("k1",2) gives two entries, the second in state 2.
        StringBuilder sb = new StringBuilder("{\"key\":\"" + key + "\",\"info\":[");
        for (int i = 1; i <= n; i++) {
            // A comma goes before every entry after the first, so the array stays valid JSON.
            sb.append(i > 1 ? "," : "").append("{\"solicitationID\":\"").append(i).append("\",\"titleStr\":\"征集").append(i)
                    .append("\",\"startTime\":\"20240301\",\"endTime\":\"20240331\",\"state\":\"").append(i == 2 ? 2 : 1)
                    .append("\",\"orderid\":\"").append(i).append("\",\"topid\":\"0\",\"time\":\"20240301\",\"content\":\"内容")
                    .append(i).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /** Shows the fragment that the menu's hudong type 2 builds. */
    private SuggestionListFragment open() {
        SuggestionListFragment fragment = new SuggestionListFragment();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view and listView exist when open
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static int rows(SuggestionListFragment f) {
        // Counts data rows only, leaving out the list's header views.
        return ((HeaderViewListAdapter) f.listView.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String title(SuggestionListFragment f, int row) {
        android.view.View v = ((HeaderViewListAdapter) f.listView.getAdapter()).getWrappedAdapter().getView(row, null, f.listView);
        return ((TextView) v.findViewById(R.id.idealevy_item_title)).getText().toString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheServerListAndLoadsMore() throws Exception {
        // 23 entries, more than the first page of 20, so loading more has 3 left to add.
        server = Harness.server("OpinionTopic", topics("k1", 23));
        final SuggestionListFragment fragment = open();
        Harness.waitFor(() -> rows(fragment) == 20);
        assertEquals("征集1", title(fragment, 0));
        // The key from the response is saved under ideakey in the flags preferences.
        assertEquals("k1", RuntimeEnvironment.getApplication().getSharedPreferences("flags", 0).getString("ideakey", ""));

        fragment.onLoadMore();
        Harness.waitFor(() -> rows(fragment) == 23);
        // Index 22 is the last of the 23 rows.
        assertEquals("征集23", title(fragment, 22));
    }

    @Test
    public void showsTheStoredPageFirstAndSaysWhenTheRequestFails() throws Exception {
        server = Harness.server("OpinionTopic", topics("k1", 3));
        final SuggestionListFragment first = open();
        Harness.waitFor(() -> rows(first) == 3);
        server.stop();

        // A server with no data makes this fragment's request fail.
        server = Harness.server();
        SuggestionListFragment fragment = open();
        // Checked straight after open, before the request can fail, so these 3 rows come from what
        // the first fragment stored.
        assertEquals(3, rows(fragment));
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The failure leaves the stored rows in place.
        assertEquals(3, rows(fragment));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRowOpensItsDetail() throws Exception {
        server = Harness.server("OpinionTopic", topics("k1", 3));
        final SuggestionListFragment fragment = open();
        Harness.waitFor(() -> rows(fragment) == 3);
        // List position 3 arrives in the intent as index 1, an offset of 2 that the fragment's
        // click handling removes; index 1 is solicitation 2.
        fragment.listView.performItemClick(null, 3, 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SuggestionDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The whole list goes with the index, so the detail can page to the neighbouring items.
        assertEquals(1, intent.getIntExtra("position", -1));
        ArrayList<SolicitationItem> items = (ArrayList<SolicitationItem>) intent.getSerializableExtra("ideaLevyList");
        assertEquals("2", items.get(1).getSolicitationId());
    }
}
