/*
 * Opens the interview session screen as the list's item click would, against a stub server fed
 * with vipchat data, and waits for the session info before asserting. The tests check the header
 * texts and the two tabs, and the live and chat lists inside the pager's fragments. They also
 * cover posting as a guest and seeing the post in the chat, refusals by the server and for empty
 * input. Finally, pictures open the gallery while a video session hands its URL to a viewer.
 */
package com.eldero.android.product.components.independent.vipChart.activity;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.vipChart.fragments.ChatMessageFragment;
import com.eldero.android.product.components.independent.vipChart.fragments.HotMessageFragment;
import com.eldero.android.product.components.independent.vipChart.model.VipInfoListEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static com.eldero.android.product.components.independent.vipChart.fragments.VipChartFragmentTest.vipchat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VipContentActivityTest {

    /**
     * Each test sets this before opening the screen; tearDown stops it.
     */
    private StubServer server;

    /** The session screen with the extras the list's item click sends; waits for the session to show. */
    VipContentActivity open(String id) throws Exception {
        // Only the info id is set on the entity; the session details come from the server.
        VipInfoListEntity row = new VipInfoListEntity();
        row.setInfoId(id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipContentActivity.class)
                .putExtra("id", id).putExtra("listEntity", row);
        final VipContentActivity activity = Robolectric.buildActivity(VipContentActivity.class, intent).setup().get();
        // info is set when the session answer arrives off the main thread, so every test starts
        // from a loaded header.
        Harness.waitFor(() -> activity.info != null);
        return activity;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The message shown at a row of a tab's list (row 0 is the refresh header). */
    static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter inflate a fresh row for the position, so the text
        // is read without laying out the list.
        return text(list.getAdapter().getView(position, null, list), id);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsTheSessionHeaderAndTwoTabs() throws Exception {
        server = Harness.server("vipchat", vipchat(3));
        VipContentActivity activity = open("301");
        // The session time view shows only the date part, followed by a space.
        assertEquals("直播中", text(activity.getWindow().getDecorView(), R.id.live_state_txt));
        assertEquals("100人参与", text(activity.getWindow().getDecorView(), R.id.txt_peonum));
        assertEquals("2024-05-10 ", text(activity.getWindow().getDecorView(), R.id.chat_mynewtime2));
        assertEquals("简介301", text(activity.getWindow().getDecorView(), R.id.content_text));
        // A picture session shows the view-pictures hint; session 303 shows the watch-video hint
        // instead.
        assertEquals("点击查看多图", text(activity.getWindow().getDecorView(), R.id.txt_little));
        // The tab strip is the first child of the tabs view and holds one text view per tab.
        ViewGroup tabStrip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(0);
        assertEquals("直播", ((TextView) tabStrip.getChildAt(0)).getText().toString());
        assertEquals("发言", ((TextView) tabStrip.getChildAt(1)).getText().toString());

        // toggleDrag flips the header's visibility, so a second call restores it.
        activity.toggleDrag();
        assertEquals(View.GONE, activity.findViewById(R.id.top_view).getVisibility());
        activity.toggleDrag();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.top_view).getVisibility());
    }

    @Test
    public void readsTheLiveMessagesAndTheChat() throws Exception {
        // An extra chat entry with showtype 2 is spliced into the session's message list.
        String hidden = ",{\"zbid\":\"301\",\"type\":\"1\",\"titletext\":\"不公开\",\"name\":\"user2\","
                + "\"time\":\"2024-05-10 10:04:00\",\"showtype\":\"2\"}]}";
        // The $ anchor makes the regex replace only the closing bracket pair at the very end, so
        // the entry joins the last list in the JSON.
        server = Harness.server("vipchat", vipchat(3).replaceAll("]}$", hidden));
        VipContentActivity activity = open("301");
        // instantiateItem returns the pager's fragments so their lists can be read.
        final HotMessageFragment hot = (HotMessageFragment) activity.pagerAdapter.instantiateItem(null, 0);
        final ChatMessageFragment chat = (ChatMessageFragment) activity.pagerAdapter.instantiateItem(null, 1);
        // listView is null until the fragment's view exists, and both lists load asynchronously;
        // the 4 rows include the refresh header.
        Harness.waitFor(() -> hot.listView != null && hot.listView.getCount() == 4 && chat.listView.getCount() == 4);
        assertEquals("访谈开始了", row(hot.listView, 1, R.id.item_content));
        assertEquals("主持人", row(hot.listView, 1, R.id.who_txt));
        // Times in the live list show only hours and minutes.
        assertEquals("10:05", row(hot.listView, 2, R.id.item_time));
        assertEquals("晚高峰能不堵吗", row(chat.listView, 1, R.id.item_content));
        assertEquals("网友甲", row(chat.listView, 1, R.id.who_txt));
        // The row at chat position 2 uses a layout without item_content, so findViewById returns
        // null.
        assertNull(chat.listView.getAdapter().getView(2, null, chat.listView).findViewById(R.id.item_content));
    }

    @Test
    public void postsAsGuestAndTheChatShowsThePost() throws Exception {
        server = Harness.server("vipchat", vipchat(3));
        VipContentActivity activity = open("301");
        final ChatMessageFragment chat = (ChatMessageFragment) activity.pagerAdapter.instantiateItem(null, 1);
        ((android.support.v4.view.ViewPager) activity.findViewById(R.id.vipchart_view_pager)).setCurrentItem(1);
        assertEquals(View.VISIBLE, activity.fayanLayout.getVisibility());

        activity.inputText.setText("公交能加班次吗？");
        activity.fayanLayout.findViewById(R.id.send_txt).performClick();
        // The post goes to the server off the main thread, so the toast is polled.
        Harness.waitFor(() -> "发言成功，等待审核".equals(ShadowToast.getTextOfLatestToast()));
        // A successful post clears the input box.
        assertEquals("", activity.inputText.getText().toString());
        // stored holds the posts the server accepted; a guest posts under the guest user id.
        Map<String, String> post = server.stored("vipchat").get(0);
        assertEquals("游客", post.get("userid"));
        assertEquals("301", post.get("zbid"));
        assertEquals("公交能加班次吗？", post.get("content"));

        // The chat shows the post only after its first page is reloaded.
        chat.loadFirstPage();
        Harness.waitFor(() -> chat.listView.getCount() == 4);
        // The post follows the first chat message, at position 2.
        assertEquals("公交能加班次吗？", row(chat.listView, 2, R.id.item_content));
        assertEquals("游客", row(chat.listView, 2, R.id.who_txt));
    }

    @Test
    public void postRefusedByTheServerShowsItsMessage() throws Exception {
        server = Harness.server("vipchat", vipchat(3));
        VipContentActivity activity = open("301");
        // The server's data is replaced after the screen has loaded, so the next post is rejected.
        Harness.write(server.dataDir, "vipchat", vipchat(0));// the session is gone
        activity.inputText.setText("还在吗");
        activity.fayanLayout.findViewById(R.id.send_txt).performClick();
        Harness.waitFor(() -> "访谈不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A refused post keeps the typed text so it can be sent again.
        assertEquals("还在吗", activity.inputText.getText().toString());
        assertTrue(server.stored("vipchat").isEmpty());
    }

    @Test
    public void emptyMessageIsRefused() throws Exception {
        server = Harness.server("vipchat", vipchat(3));
        VipContentActivity activity = open("301");
        activity.fayanLayout.findViewById(R.id.send_txt).performClick();
        // settle lets any pending request run, so the empty store proves nothing was sent.
        Harness.settle();
        assertEquals("请输入发言内容", ShadowToast.getTextOfLatestToast());
        assertTrue(server.stored("vipchat").isEmpty());
    }

    @Test
    public void picturesOpenTheGalleryAndAVideoTheViewer() throws Exception {
        server = Harness.server("vipchat", vipchat(3));
        VipContentActivity activity = open("301");
        activity.findViewById(R.id.li_showpicvid).performClick();
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(VipChat_Photo.class.getName(), gallery.getComponent().getClassName());
        // The gallery is built from the intent the click started, so it receives the same extras.
        VipChat_Photo photo = Robolectric.buildActivity(VipChat_Photo.class, gallery).setup().get();
        Harness.settle();
        // The counter shows the current picture over the total, 1 of 2 here.
        assertEquals("1/2", text(photo.getWindow().getDecorView(), R.id.picture_count));
        assertEquals("访谈现场", text(photo.getWindow().getDecorView(), R.id.picture_title));
        assertEquals("嘉宾回答提问", text(photo.getWindow().getDecorView(), R.id.picture_text));
        // a single tap on the picture hides the bars
        View pager = photo.findViewById(R.id.picture_viewPager);
        long now = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // A down and an up 50 ms apart at the same spot make a single tap.
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // Advances the main looper by a second so delayed tap handling runs before the bars are
        // checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(View.GONE, photo.findViewById(R.id.picture_bottom).getVisibility());
        assertEquals(View.GONE, photo.findViewById(R.id.picture_top).getVisibility());
        photo.findViewById(R.id.picture_back).performClick();
        assertTrue(photo.isFinishing());

        // Session 303 is a video session in the same stub data.
        VipContentActivity video = open("303");
        assertEquals("点击观看视频", text(video.getWindow().getDecorView(), R.id.txt_little));
        video.findViewById(R.id.li_showpicvid).performClick();
        Intent viewer = shadowOf(video).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/*", viewer.getType());
        assertEquals("http://api.portal.example/v/303.mp4", viewer.getDataString());
    }
}
