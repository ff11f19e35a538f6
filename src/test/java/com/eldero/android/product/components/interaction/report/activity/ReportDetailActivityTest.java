/*
 * Checks the report detail screen reached from the report list. The screen loads the report and
 * its comments into one generated page, swaps an embedded video for a tappable picture, and
 * answers the page through a JavaScript bridge. Most tests open it the way a reader does, by
 * tapping a list row and launching the intent the list started. One test builds the intent by hand
 * for a report the server does not have. Each comment submit is preceded by a 600 ms sleep, as in
 * the send form, where taps within half a second are ignored.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;
import com.eldero.android.product.components.interaction.report.list.ReportListFragmentTest;
import com.eldero.android.product.components.interaction.report.request.ReportEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReportDetailActivityTest {

    /** A comment on report 1 (comments on a report carry its name as resourceid). */
    private static final String COMMENTS = "{\"infolist\":[{\"titleid\":\"1\",\"resourceid\":\"城市建设\",\"commentid\":\"1\",\"clienttype\":\"3\",\"context\":\"我也遇到过\","
            + "\"infotime\":\"1700000000000\",\"address\":\"\",\"nameimage\":\"\",\"name\":\"小王\",\"goodnum\":\"0\",\"isgood\":\"false\"}]}";

    private StubServer server;
    private ReportDetailActivity detail;
    private ShadowWebView page;

    /** Opens the list and taps the report of the given row, as a reader does. */
    private void openFromList(int row) throws Exception {
        // The server gets home categories, two reports by u1 and the comment. Report 2 is newest,
        // so it sits right under the header.
        server = Harness.server("home", ReportListFragmentTest.HOME, "report", ReportListFragmentTest.reports(2, "u1"), "comment", COMMENTS);
        ActivityController<WrapFragmentActivity> list = ReportListFragmentTest.open(2);
        ((ListView) list.get().findViewById(R.id.revelation_infolist)).performItemClick(null, row, 0);
        // The started intent carries the tapped report, so the detail screen gets exactly what a
        // reader's tap sends.
        open(shadowOf(list.get()).getNextStartedActivity());
    }

    private void open(Intent intent) {
        detail = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        // The shadow of the content WebView gives access to the loaded HTML and to the registered
        // bridges.
        page = shadowOf((WebView) detail.findViewById(R.id.fact_content_webview));
    }

    private String html() {
        // An empty string means nothing has been loaded yet.
        return page.getLastLoadDataWithBaseURL() == null ? "" : page.getLastLoadDataWithBaseURL().data;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void readsTheReportItsReplyAndComments() throws Exception {
        // Row 0 is the header, row 1 is report 2 and row 2 is report 1.
        openFromList(2);// report 1, the older one
        // The official reply and the comment come from separate data, so the wait covers both
        // before any check.
        Harness.waitFor(() -> html().contains("已转交有关部门") && html().contains("我也遇到过"));
        assertTrue(html().contains("报料1"));
        assertTrue(html().contains("网友1"));
        // Report 1's video tag is replaced by a default picture whose click calls method1 on the
        // bridge named js1.
        assertTrue(html().contains("images/video_default.png' onclick='window.js1.method1()'"));
        assertFalse(html().contains("<video"));
        assertTrue(html().contains("更多>>"));

        ReportWebBridge bridge = (ReportWebBridge) page.getJavascriptInterface("js1");
        // method1 hands the report's video URL to an outside player through ACTION_VIEW.
        bridge.method1();
        Intent player = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        assertEquals("http://api.portal.example/images/v1.mp4", player.getDataString());
        // method opens the full comment list for this report, passing ctype 2 and the report id as
        // titleid.
        bridge.method();
        Intent more = shadowOf(detail).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("ctype"));
        assertEquals("1", more.getStringExtra("titleid"));
    }

    @Test
    public void repliesToAReport() throws Exception {
        openFromList(1);// report 2
        Harness.waitFor(() -> html().contains("报料2"));
        detail.findViewById(R.id.comment_write_linear).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        Thread.sleep(600);
        // An empty comment is refused with the comment_toast_one text.
        dialog.findViewById(R.id.submit).performClick();
        assertEquals(detail.getString(R.string.comment_toast_one), ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.comment_edit)).setText("已经修好了");
        Thread.sleep(600);
        dialog.findViewById(R.id.submit).performClick();
        // After a successful post the page is rebuilt with the new comment in it.
        Harness.waitFor(() -> html().contains("已经修好了"));
        assertFalse(html().contains("我也遇到过"));// report 1's comment is not listed here
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // The stored post has ctype 2 and report 2's id as titleid.
        assertEquals("2", server.stored("comment").get(0).get("ctype"));
        assertEquals("2", server.stored("comment").get(0).get("titleid"));
    }

    @Test
    public void commentsWithoutTheReportLeaveThePageEmpty() throws Exception {
        server = Harness.server("comment", COMMENTS);// no such report: only the comments come back
        // The server has no report with id 9, so the report request fails while the comments still
        // load.
        ReportEntity gone = new ReportEntity();
        gone.setReportId("9");
        gone.setReportName("城市建设");
        open(new Intent(RuntimeEnvironment.getApplication(), ReportDetailActivity.class).putExtra("listEntity", gone));
        // commentList being set shows that the comments arrived. The page must still stay unloaded
        // because the report itself failed.
        Harness.waitFor(() -> detail.commentList != null);
        Harness.settle();
        // The failure is shown with the bad_net string.
        assertEquals(detail.getString(R.string.bad_net), ShadowToast.getTextOfLatestToast());
        assertNull(page.getLastLoadDataWithBaseURL());
    }
}
