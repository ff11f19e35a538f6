/*
 * Robolectric tests for CommentListActivity, opened for article t1 of resource r1 with ctype "1".
 * `start` passes its arguments, a name followed by the data for it, to Harness.server and then
 * opens the list. `seeds` supplies the comments. The tests cover paging 20 at a time, the client
 * and visitor labels, writing a comment through the dialog opened from the write bar, a comment
 * held for review and praising once. They also cover refusing emoji and empty text, closing the
 * screen with a swipe, and a failed load. `server.stored` lists what the activity sent for each
 * kind.
 */
package com.eldero.android.product.components.interaction.comment.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    private StubServer server;
    private CommentListActivity activity;
    private ListView list;

    /** n seed comments, ids n..1, newest first; comment 1 has no name. */
    private static String seeds(int n) {
        StringBuilder sb = new StringBuilder("{\"infolist\":[");
        // Counting down from n puts the newest comment, which has the largest infotime, first.
        // Comment 1 has an empty name and client type 2, while every other comment has type 3.
        // goodnum equals the id, so comment 25 shows 25 praises.
        for (int i = n; i >= 1; i--) {
            sb.append(i < n ? "," : "").append("{\"titleid\":\"t1\",\"resourceid\":\"r1\",\"commentid\":\"").append(i).append("\",\"clienttype\":\"").append(i == 1 ? 2 : 3)
                    .append("\",\"context\":\"评论").append(i).append("\",\"infotime\":\"").append(1700000000000L + i * 60000L)
                    .append("\",\"address\":\"江门\",\"nameimage\":\"\",\"name\":\"").append(i == 1 ? "" : "网友" + i)
                    .append("\",\"goodnum\":\"").append(i).append("\",\"isgood\":\"false\"}");
        }
        return sb.append("]}").toString();
    }

    /** Opens the list of article t1 as the article's comment button does. */
    private void start(String... data) throws Exception {
        server = Harness.server(data);
        open("t1");
    }

    private void open(String titleId) {
        // ctype "1" is what the stored comment carries in the writing test.
        Intent intent = new Intent().putExtra("titleid", titleId).putExtra("resourceid", "r1").putExtra("ctype", "1");
        activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.comment_list);
    }

    private ListAdapter rows() {
        // Unwrapping the HeaderViewListAdapter removes the header and footer offset, so position 0
        // is the newest comment.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private View row(int position) {
        return rows().getView(position, null, list);
    }

    private Dialog openDialog() {
        activity.findViewById(R.id.comment_write_linear).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps send; it ignores a tap within half a second of the last one, in this test or the one before. */
    private void send(Dialog dialog) throws Exception {
        // Sleeping 600 ms keeps every tap more than half a second after the previous one.
        Thread.sleep(600);
        dialog.findViewById(R.id.submit).performClick();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void readsPagesRefreshesAndSwipesAway() throws Exception {
        start("comment", seeds(25));
        // 25 seeds give a first page of 20.
        Harness.waitFor(() -> rows().getCount() == 20);
        View first = row(0);
        assertEquals("网友25", text(first, R.id.comment_item_name));
        assertEquals("评论25", text(first, R.id.comment_item_content));
        assertEquals("江门", text(first, R.id.comment_item_address));
        assertEquals("25", text(first, R.id.comment_item_parisenum));
        // Client type 3 shows the Android client label. Comment 1, with type 2 and an empty name,
        // shows the iOS and visitor labels at row 24 once the second page arrives.
        assertEquals(activity.getString(R.string.comment_android_client), text(first, R.id.comment_item_clienttype));

        activity.loadMoreListener.onLoadMore();
        Harness.waitFor(() -> rows().getCount() == 25);
        View last = row(24);
        assertEquals(activity.getString(R.string.comment_visitor), text(last, R.id.comment_item_name));
        assertEquals(activity.getString(R.string.comment_ios_client), text(last, R.id.comment_item_clienttype));

        // A refresh reloads only the first page, so the count returns to 20.
        activity.refreshListener.onRefresh();
        Harness.waitFor(() -> rows().getCount() == 20);

        long t = SystemClock.uptimeMillis();
        // The fling runs from x 10 to x 400 with an x velocity of 2000 and almost no vertical
        // drift, and it finishes the activity.
        activity.onFling(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0),
                MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 400, 310, 0), 2000, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void writesACommentThatAppearsAtTheTop() throws Exception {
        start("comment", seeds(2));
        Harness.waitFor(() -> rows().getCount() == 2);
        Dialog dialog = openDialog();
        EditText edit = (EditText) dialog.findViewById(R.id.comment_edit);
        edit.setText("很好的消息");
        // Five characters leave 135 to type, which puts the limit at 140 characters.
        assertEquals("还可以输入135字", ((TextView) dialog.findViewById(R.id.change_text_num)).getText().toString());

        send(dialog);
        // The new comment is put at the top of the list, the count grows to 3 and the dialog
        // closes.
        Harness.waitFor(() -> rows().getCount() == 3);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("很好的消息", text(row(0), R.id.comment_item_content));
        assertEquals("1", server.stored("comment").get(0).get("ctype"));
        assertTrue(!dialog.isShowing());

        // another article of the column gets neither the seeds nor the new comment
        open("t2");
        Harness.waitFor(() -> activity.findViewById(R.id.comment_nodata).getVisibility() == View.VISIBLE);
        assertEquals(0, rows().getCount());
    }

    @Test
    public void aCommentAwaitingReviewIsNotListed() throws Exception {
        // With autoaudit "false" in the base data, the server stores the comment, but the toast
        // says it awaits review and the list stays at two rows.
        start("comment", seeds(2), "base", "{\"autoaudit\":\"false\"}");
        Harness.waitFor(() -> rows().getCount() == 2);
        Dialog dialog = openDialog();
        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("待审核的评论");
        send(dialog);

        Harness.waitFor(() -> "评论成功，待审核".equals(ShadowToast.getTextOfLatestToast()));
        // Settling makes sure no late reload slips the held comment into the list.
        Harness.settle();
        assertEquals(2, rows().getCount());
        assertEquals(1, server.stored("comment").size());
    }

    @Test
    public void praiseCountsOnceAndThenSaysAlreadyPraised() throws Exception {
        start("comment", seeds(2));
        Harness.waitFor(() -> rows().getCount() == 2);
        // Row 0 starts with 2 praises, so one tap turns the count into 3 and switches the icon to
        // the done drawable.
        row(0).findViewById(R.id.comment_item_parise).performClick();
        Harness.waitFor(() -> "3".equals(text(row(0), R.id.comment_item_parisenum)));
        View praised = row(0);
        assertEquals(R.drawable.comment_item_parise_support_done,
                shadowOf(praised.findViewById(R.id.comment_item_pariseimg).getBackground()).getCreatedFromResId());

        // A second tap on the already praised row only shows a toast, and the server still holds a
        // single praise.
        praised.findViewById(R.id.comment_item_parise).performClick();
        assertEquals(activity.getString(R.string.parise_already), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.stored("praise").size());
    }

    @Test
    public void emojiIsRefused() throws Exception {
        start("comment", seeds(2));
        EditText edit = (EditText) openDialog().findViewById(R.id.comment_edit);
        edit.setText("好");
        // A character outside the basic plane, a surrogate pair, is removed from the field again
        // and a refusal toast appears.
        edit.append("\uD83D\uDE00");
        assertEquals("好", edit.getText().toString());
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyAndBlankTextAreRefused() throws Exception {
        start("comment", seeds(2));
        Dialog dialog = openDialog();
        // Empty text and blank text give two different toasts, and neither sends anything, as the
        // empty store after settling shows.
        send(dialog);
        assertEquals(activity.getString(R.string.comment_toast_one), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("   ");
        send(dialog);
        assertEquals(activity.getString(R.string.comment_toast_two), ShadowToast.getTextOfLatestToast());
        Harness.settle();
        assertEquals(0, server.stored("comment").size());
    }

    @Test
    public void aFailedLoadShowsTheError() throws Exception {
        // This test does not use `start`, so `server` stays null and tearDown skips it. The failed
        // load shows the bad-network toast and the no-data view.
        Harness.server().stop(); // the proxy now points at a closed port
        Intent intent = new Intent().putExtra("titleid", "t1").putExtra("resourceid", "r1").putExtra("ctype", "1");
        activity = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.comment_nodata).getVisibility());
    }
}
