/*
 * Robolectric tests for BlogFragment, hosted in a plain FragmentActivity by `open` with the
 * resourceid, title and type arguments. Weibo type 1 is fed from the "pagedResource" data and type
 * 2 from "resourcePage". Both show 20 posts and then the remaining 5 after load more. Rows are
 * read from the adapter wrapped inside the list's HeaderViewListAdapter, so position 0 is the
 * first post and not a header. Other tests cover the cache kept after the server stops, tapping a
 * picture, and a failed first load.
 */
package com.eldero.android.product.components.interaction.blog.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogFragmentTest {

    private StubServer server;
    private FragmentActivity activity;
    private BlogFragment fragment;

    /** n posts w1..wn of column r7, wn newest; the newest is a repost. */
    private static String posts(int n) {
        // Every post belongs to column r7, which is why opening column r8 finds nothing.
        StringBuilder sb = new StringBuilder("{\"weibolist\":[");
        for (int i = 1; i <= n; i++) {
            String img = "http://api.portal.example/images/p" + i;
            // The time grows by one minute per post, so w n is the newest and shows first. Only
            // the last post gets istransform "true". The big picture field holds the "a" and "b"
            // URLs joined by ";". The text contains a topic, a link and a mention.
            sb.append(i > 1 ? "," : "").append("{\"resourceid\":\"r7\",\"weiboid\":\"w").append(i).append("\",\"headurl\":\"\",\"username\":\"用户")
                    .append(i).append("\",\"weibotime\":\"").append(1700000000000L + i * 60000L)
                    .append("\",\"weibosubtext\":\"#便民# 第").append(i).append("条 http://portal.example/p").append(i)
                    .append(" @市政\",\"weibopic\":\"").append(img).append(".png\",\"weibobigpic\":\"").append(img).append("a.png;")
                    .append(img).append("b.png\",\"weibofrom\":\"网页\",\"istransform\":\"").append(i == n)
                    .append("\",\"weibotext\":\"原文").append(i).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /** Opens column r7's feed with the arguments FragmentFactory gives a hudong type 7 entry. */
    private void open(int weiboType) {
        open(weiboType, "r7");
    }

    private void open(int weiboType, String resourceId) {
        // Every call builds a new activity and fragment and overwrites the fields, so later
        // assertions always read the most recent screen.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new BlogFragment();
        Bundle args = new Bundle();
        args.putString("resourceid", resourceId);
        args.putString("title", "政务微博");
        args.putInt("type", weiboType);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private ListAdapter rows() {
        // Unwrapping drops the header and footer offset, so getCount is the number of posts.
        return ((HeaderViewListAdapter) fragment.listView.getAdapter()).getWrappedAdapter();
    }

    private View row(int position) {
        return rows().getView(position, null, fragment.listView);
    }

    private static CharSequence text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheFeedWithHighlightsAndRepostsThenPagesAndRefreshes() throws Exception {
        server = Harness.server("pagedResource", posts(25));
        open(1);
        Harness.waitFor(() -> rows().getCount() == 20);
        assertEquals("政务微博", fragment.titleText.getText().toString());

        // Row 0 is w25, the newest post and the only repost, so the repost mark is visible and it
        // shows the reposted original text.
        View repost = row(0);
        assertEquals("用户25", text(repost, R.id.weibo_name).toString());
        assertEquals(View.VISIBLE, repost.findViewById(R.id.istransform).getVisibility());
        assertEquals("原文25", text(repost, R.id.base_weibo_content).toString());
        View post = row(1);
        assertEquals(View.GONE, post.findViewById(R.id.istransform).getVisibility());
        Spanned content = (Spanned) text(post, R.id.weibo_content);
        assertEquals("#便民# 第24条 http://portal.example/p24 @市政", content.toString());
        // The three colored spans are the topic, the link and the mention in the post text.
        assertEquals(3, content.getSpans(0, content.length(), ForegroundColorSpan.class).length);
        assertEquals("来自：网页", text(post, R.id.weibo_source).toString());

        // onLoadMore appends the last five posts. onRefresh reloads from the first page, so the
        // count goes back to 20.
        fragment.onLoadMore();
        Harness.waitFor(() -> rows().getCount() == 25);
        fragment.onRefresh();
        Harness.waitFor(() -> rows().getCount() == 20);

        // another column's feed does not get these posts
        open(1, "r8");
        Harness.waitFor(() -> fragment.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, rows().getCount());
    }

    @Test
    public void pagesByLastIdForPagedWeibo() throws Exception {
        server = Harness.server("resourcePage", posts(25));
        open(2);
        Harness.waitFor(() -> rows().getCount() == 20);
        fragment.onLoadMore();
        Harness.waitFor(() -> rows().getCount() == 25);
        // Row 24 is w1, the oldest post, which shows the second page continued past the last post
        // of the first page.
        assertEquals("用户1", text(row(24), R.id.weibo_name).toString());

        open(2, "r8");
        Harness.waitFor(() -> fragment.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, rows().getCount());
    }

    @Test
    public void showsCachedPostsFirstAndKeepsThemWhenOffline() throws Exception {
        server = Harness.server("pagedResource", posts(3));
        open(1);
        Harness.waitFor(() -> rows().getCount() == 3);
        // The server is stopped and the field cleared, so the next open can only fill from the
        // cache and tearDown does not stop the server again.
        server.stop();
        server = null;

        open(1);
        Harness.waitFor(() -> rows().getCount() == 3);
        // Settling after the cached rows appear gives the failed request time to finish, and that
        // failure must neither clear the rows nor show the no-data layout.
        Harness.settle();
        assertEquals("用户3", text(row(0), R.id.weibo_name).toString());
        assertEquals(View.GONE, fragment.noDataLayout.getVisibility());
    }

    @Test
    public void tappingAPictureOpensThemFullScreen() throws Exception {
        server = Harness.server("pagedResource", posts(3));
        open(1);
        Harness.waitFor(() -> rows().getCount() == 3);
        // Row 1 is w2. Its big picture field split at ";" gives the two URLs that the full-screen
        // type 13 screen receives.
        row(1).findViewById(R.id.weibo_pic).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrapFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(13, intent.getIntExtra("type", 0));
        assertEquals(Arrays.asList("http://api.portal.example/images/p2a.png", "http://api.portal.example/images/p2b.png"),
                intent.getBundleExtra("bundle").getStringArrayList("pic_imgs"));
    }

    @Test
    public void aFailedLoadShowsTheNoDataPrompt() throws Exception {
        // A server is started only so it can be stopped, leaving requests nothing to connect to.
        Harness.server().stop(); // the proxy now points at a closed port
        open(1);
        Harness.waitFor(() -> fragment.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(0, rows().getCount());
    }
}
