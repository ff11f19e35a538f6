/*
 * Checks the report form opened from the list's want-ask row. The form sends the text, the
 * category, the contact and a picked picture to the stub server, and the reloaded list shows the
 * new report first. It refuses empty content, an overlong contact and emoji. When no category can
 * be chosen, it shows the server's prompt. openForm must run first in each test because it sets
 * server, list and form.
 */
package com.eldero.android.product.components.interaction.report.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.interaction.report.list.ReportListFragmentTest;
import com.eldero.android.product.view.MediaPickDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes Bitmap.compress write real PNG bytes, which are compared byte for
 * byte after the upload.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportSendActivityTest {

    private StubServer server;
    private ActivityController<WrapFragmentActivity> list;
    private ReportSendActivity form;

    /** Opens the report list, taps its "want ask" row and opens the form it asked for. */
    private void openForm(int classes, String... data) throws Exception {
        // data alternates stub endpoint names with their payloads.
        server = Harness.server(data);
        list = ReportListFragmentTest.open(classes);
        list.get().findViewById(R.id.wantask).performClick();
        Intent intent = shadowOf(list.get()).getNextStartedActivity();
        form = Robolectric.buildActivity(ReportSendActivity.class, intent).setup().get();
    }

    /** Taps send; a tap within half a second of the last one is ignored. */
    private void send() throws Exception {
        Thread.sleep(600);
        form.topBtnLayout.performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void sendsAReportWithAPictureAndTheListShowsIt() throws Exception {
        openForm(2, "home", ReportListFragmentTest.HOME, "report", ReportListFragmentTest.reports(3, "u1"));
        RadioGroup classes = (RadioGroup) form.findViewById(R.id.rg_tab);
        // With two categories the group has three children. Clicking child 2 posts classid 2, and
        // the list shows the second category's name.
        assertEquals(3, classes.getChildCount());
        ((RadioButton) classes.getChildAt(2)).performClick();
        form.contentEdit.setText("路灯坏了");
        // Content is capped at 250 characters, so typing four leaves 246.
        assertEquals("还可以输入246字", form.textNumView.getText().toString());
        ((EditText) form.findViewById(R.id.fact_revelation_deit)).setText("13800000000");
        form.findViewById(R.id.cb).performClick();

        File picture = File.createTempFile("pick", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        // An 8 by 8 PNG in a temp file is what the pick returns below.
        out.close();
        form.upImageButton.performClick();
        // Item 0 of the media dialog starts a pick for result with REQUEST_PICK_IMAGE.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaPickDialog.REQUEST_PICK_IMAGE, pick.requestCode);
        // Returning the file's URI as a successful result makes the preview visible.
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(View.VISIBLE, form.imageView.getVisibility());

        send();
        Harness.waitFor(() -> form.isFinishing());
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> posted = server.stored("report").get(0);
        assertEquals("2", posted.get("classid"));
        assertEquals("13800000000", posted.get("contact"));
        // No nickname is posted, and the list later shows the visitor name for this report.
        assertEquals("", posted.get("nickname"));
        // The stored bytes must equal the file's, so the picture is sent unchanged. The stored
        // name begins with 4, the id after the three seeded reports.
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Files.readAllBytes(new File(server.dataDir, "images/report/4_0.png").toPath()));

        // back on the list, it reloads and shows the new report first
        list.pause().resume();
        // Pausing and resuming the list reloads it, giving four rows with the new report at
        // position 1 under the header.
        final ListView rows = (ListView) list.get().findViewById(R.id.revelation_infolist);
        Harness.waitFor(() -> ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 4);
        View first = rows.getAdapter().getView(1, null, rows);
        assertEquals("路灯坏了", ((TextView) first.findViewById(R.id.report_item_content)).getText().toString());
        assertEquals("交通出行", ((TextView) first.findViewById(R.id.report_item_class)).getText().toString());
        assertEquals("游客", ((TextView) first.findViewById(R.id.report_item_name)).getText().toString());
    }

    @Test
    public void refusesEmptyTextLongContactAndEmoji() throws Exception {
        openForm(2, "home", ReportListFragmentTest.HOME);
        send();
        // Empty content is caught before any other field is checked.
        assertEquals("没有任何报料内容", ShadowToast.getTextOfLatestToast());

        form.contentEdit.setText("路灯坏了");
        ((EditText) form.findViewById(R.id.fact_revelation_deit)).setText("1234567890123456789012345678901");
        // A 31-character contact is over the limit.
        send();
        assertEquals("联系方式过长请重新输入", ShadowToast.getTextOfLatestToast());

        // An appended emoji is removed at once with a toast, so the text stays as it was.
        form.contentEdit.getText().append("\uD83D\uDE00");
        assertEquals("不支持表情输入", ShadowToast.getTextOfLatestToast());
        assertEquals("路灯坏了", form.contentEdit.getText().toString());
        Harness.settle();
        // None of these attempts reached the server.
        assertTrue(server.stored("report").isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void failedSendShowsTheServersMessage() throws Exception {
        // A home payload of [] leaves no categories, so sending fails with the category prompt.
        openForm(0, "home", "[]");// no categories to pick
        form.contentEdit.setText("路灯坏了");
        send();
        Harness.waitFor(() -> "请选择报料分类".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the wait dialog is dismissed and the form stays open.
        assertFalse(form.waitDialog.isShowing());
        assertFalse(form.isFinishing());
        assertTrue(server.stored("report").isEmpty());
    }
}
