/*
 * Robolectric tests for VipChartFragment against a stub server that serves JSON built by
 * `vipchat`. They check that sessions load ten to a page and that the footer row loads the rest.
 * They check that a pull-to-refresh replaces the list instead of appending to it, and that an
 * empty reply shows the no-data layout. They also check that a session opened and closed with
 * result code 33 stays marked read when a new fragment loads the same data. Each test assigns
 * `server`, which `tearDown` stops. `open` reassigns `activity`, so `shadowOf(activity)` always
 * refers to the latest host.
 */
package com.eldero.android.product.components.independent.vipChart.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.independent.vipChart.activity.VipContentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipChartFragmentTest {

    private StubServer server;
    WrapFragmentActivity activity;

    /**
     * vipchat.json with n sessions, ids 301.., states cycling 1 live / 0 preview / 2 ended; 301 has two pictures,
     * two live messages and one chat message, 303 a video.
     */
    public static String vipchat(int n) {
        StringBuilder json = new StringBuilder("{\"sessions\":[");
        for (int i = 0; i < n; i++) {
            // Ids start at 301, so session i has id 301 + i. For example, index 11 gives 312.
            int id = 301 + i;
            // The type cycles with i % 3 through "1", "0", "2", so 301 is live, 302 is a preview,
            // 303 has ended and 304 is live again. The day of the month is 10 + i % 20, so index 1
            // gets day 11. Only 303 gets a video and only 301 gets pictures.
            json.append(i > 0 ? "," : "").append("{\"id\":\"").append(id).append("\",\"title\":\"访谈").append(id)
                    .append("\",\"subtext\":\"简介").append(id).append("\",\"time\":\"2024-05-").append(10 + i % 20)
                    .append(" 10:00\",\"type\":\"").append(new String[]{"1", "0", "2"}[i % 3])
                    .append("\",\"imgurl\":\"http://api.portal.example/images/vip").append(id).append("_source.png\"")
                    .append(",\"bigimg\":\"http://api.portal.example/images/vip").append(id).append("_big.png\",\"number\":\"")
                    .append(100 + i).append("\",\"video\":\"").append(id == 303 ? "http://api.portal.example/v/303.mp4" : "")
                    .append("\",\"pics\":[").append(id == 301 ? "{\"picUrl\":\"http://api.portal.example/images/p1.png\","
                            + "\"titleText\":\"访谈现场\",\"titleSubtext\":\"嘉宾回答提问\"},{\"picUrl\":"
                            + "\"http://api.portal.example/images/p2.png\",\"titleText\":\"网友提问\",\"titleSubtext\":\"\"}" : "")
                    .append("]}");
        }
        // All three messages belong to session 301. The last one has type 1 and is the chat
        // message. Its time falls between the two live messages, so any ordering by time differs
        // from the order in the array.
        return json.append("],\"messages\":[")
                .append("{\"zbid\":\"301\",\"type\":\"0\",\"titletext\":\"访谈开始了\",\"usernickname\":\"主持人\",\"name\":\"host\","
                        + "\"time\":\"2024-05-10 10:00:05\",\"showtype\":\"0\"},")
                .append("{\"zbid\":\"301\",\"type\":\"0\",\"titletext\":\"明年新开两条公交线\",\"usernickname\":\"嘉宾\",\"name\":\"guest\","
                        + "\"time\":\"2024-05-10 10:05:40\",\"showtype\":\"0\"},")
                .append("{\"zbid\":\"301\",\"type\":\"1\",\"titletext\":\"晚高峰能不堵吗\",\"usernickname\":\"网友甲\",\"name\":\"user1\","
                        + "\"time\":\"2024-05-10 10:03:12\",\"showtype\":\"1\"}]}").toString();
    }

    /** The list as FragmentFactory builds it for hudong type 12, shown as WrapFragmentActivity shows a screen. */
    VipChartFragment open() {
        // The title argument is what `titleText` shows in the first test.
        VipChartFragment fragment = new VipChartFragment();
        Bundle args = new Bundle();
        args.putString("title", "在线访谈");
        fragment.setArguments(args);
        activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        // `commitNow` makes the fragment's view and list exist by the time `open` returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commitNow();
        return fragment;
    }

    static void pullToRefresh(ListView list) {
        // All three events share the down time t. The finger goes down at y 0 and moves and lifts
        // at y 1200, which is a long downward drag from the top of the list.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 1200, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 1200, 0));
    }

    static void loadMore(ListView list) {
        // In a HeaderViewListAdapter the last position belongs to the last footer, so clicking the
        // view built for it acts like tapping the load-more row.
        HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsSessionsPageByPageWithTheFirstAsBigItem() throws Exception {
        // Twelve sessions make a full first page of ten plus a second page of two.
        server = Harness.server("vipchat", vipchat(12));
        final VipChartFragment fragment = open();
        Harness.waitFor(() -> fragment.dataList.size() == 10);
        assertEquals("在线访谈", fragment.titleText.getText().toString());
        // `getView` is called with a null convertView, so each row is inflated fresh for the
        // assertions.
        View first = fragment.adapter.getView(0, null, fragment.listView);
        assertEquals("访谈301", text(first, R.id.vip_item_title));
        assertEquals("直播", text(first, R.id.vip_item_state).trim());
        View preview = fragment.adapter.getView(1, null, fragment.listView);
        assertEquals("简介302", text(preview, R.id.vip_item_subtext));
        assertEquals("2024-05-11 10:00", text(preview, R.id.vip_item_time));
        assertEquals("直播结束", text(fragment.adapter.getView(2, null, fragment.listView), R.id.vip_item_state));

        // The second page adds the remaining two sessions, so the last entry, index 11, is id 312.
        loadMore(fragment.listView);
        Harness.waitFor(() -> fragment.dataList.size() == 12);
        assertEquals("312", fragment.dataList.get(11).getInfoId());

        // The served data is cut to four sessions before the refresh. The list size dropping from
        // 12 to 4 shows that a refresh replaces the data.
        Harness.write(server.dataDir, "vipchat", vipchat(4));
        pullToRefresh(fragment.listView);
        Harness.waitFor(() -> fragment.dataList.size() == 4);
        assertEquals(View.GONE, fragment.noDataLayout.getVisibility());
    }

    @Test
    public void emptyListShowsTheNoDataLayout() throws Exception {
        server = Harness.server("vipchat", vipchat(0));
        VipChartFragment fragment = open();
        Harness.settle();
        assertEquals(0, fragment.dataList.size());
        assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
    }

    @Test
    public void openedSessionIsMarkedReadAndStaysRead() throws Exception {
        server = Harness.server("vipchat", vipchat(3));
        final VipChartFragment fragment = open();
        Harness.waitFor(() -> fragment.dataList.size() == 3);

        // Position 2 is the second session, 302, because the header takes position 0. The detail
        // screen is started for a result with the id as a string extra.
        fragment.listView.performItemClick(null, 2, 0);
        Intent detail = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("302", detail.getStringExtra("id"));
        // VipContentActivity is built from the captured intent, and the assertion below shows it
        // has set result code 33 by the end of setup.
        ShadowActivity content = shadowOf(Robolectric.buildActivity(VipContentActivity.class, detail).setup().get());
        assertEquals(33, content.getResultCode());
        // The result is fed back to the host, and the fragment then marks dataList entry 1, which
        // is session 302, as read.
        shadowOf(activity).receiveResult(detail, content.getResultCode(), content.getResultIntent());
        assertTrue(fragment.dataList.get(1).isRead());

        // A new fragment that loads the same data still reports 302 as read and 301 as unread, so
        // the read mark outlives the fragment instance.
        final VipChartFragment again = open();
        Harness.waitFor(() -> again.dataList.size() == 3);
        assertTrue(again.dataList.get(1).isRead());
        assertFalse(again.dataList.get(0).isRead());
    }
}
