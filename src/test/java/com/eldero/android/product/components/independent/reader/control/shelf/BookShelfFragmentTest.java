/*
 * Exercises the reading shelf fragment against the stub server: loading and walking its category
 * levels, handing off to the detail screen to download a book, opening, deleting and updating
 * downloaded files, and the error toasts. open() shows the fragment in a plain FragmentActivity,
 * and shelf() and item() build the list reply. detail(), startDownload() and download() replay the
 * detail screen's result back to the shelf, because Robolectric only records a
 * startActivityForResult call. Tests tap through click(), which waits past the shelf's tap guard,
 * and read state from the grid's adapter.
 */
package com.eldero.android.product.components.independent.reader.control.shelf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.reader.control.activity.ReaderDetailActivity;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookShelfFragmentTest {

    /**
     * Reply for book 71's detail request. Its downloadurl names the bookFile route, which one test
     * holds back on purpose.
     */
    private static final String DETAIL = "{\"resource\":[{\"titleid\":\"71\",\"titletext\":\"城市年鉴\",\"titlesubtext\":\"全市大事\","
            + "\"time\":\"2024-03-01\",\"source\":\"市档案馆\",\"size\":\"1.2M\",\"imgurl\":\"\","
            + "\"downloadurl\":\"http://api.portal.example/Interface/bookFile.jsp?resourceid=71\"}]}";

    private StubServer server;
    private FragmentActivity activity;
    private BookShelfFragment fragment;

    /** The shelf: categories 70 (holding book 701) and 72 (empty), and book 71 of the given version. */
    private static String shelf(String flag, String version71) {
        // flag changes between replies (f1, then f2), and version71 becomes book 71's changetime.
        // Going by the tests, type 0 is a category and type 1 a book, so 701 sits inside category
        // 70.
        return "{\"flag\":\"" + flag + "\",\"resource\":["
                + item("70", "政策法规", "0", "0", "", "2024-03-01", "1") + ","
                + item("71", "城市年鉴", "1", "0", "", version71, "2") + ","
                + item("72", "旅游指南", "0", "0", "", "2024-03-01", "3") + ","
                + item("701", "办事指南", "1", "70", "政策法规", "2024-02-20", "1") + "]}";
    }

    /**
     * Builds one resource object by plain concatenation with no escaping, so no value may contain
     * a quote.
     */
    private static String item(String id, String name, String type, String parId, String parName, String time, String order) {
        return "{\"resourceid\":\"" + id + "\",\"resourcename\":\"" + name + "\",\"type\":\"" + type + "\",\"parid\":\"" + parId
                + "\",\"parname\":\"" + parName + "\",\"changetime\":\"" + time + "\",\"cateimgurl\":\"\",\"orderid\":\"" + order + "\"}";
    }

    /** Shows the shelf as FragmentFactory builds it for hudong type 10, outside the sliding menu. */
    private void open() throws Exception {
        // Each call builds a fresh activity and fragment. A second open() in one test therefore
        // loads again from scratch against whatever the server holds by then.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new BookShelfFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    private int shown() {
        // Counts what the grid shows at the current level, not the whole reply: the root shows 3
        // of the 4 items.
        return fragment.bookGrid.getAdapter().getCount();
    }

    private BookEntity book(int position) {
        return (BookEntity) fragment.bookGrid.getAdapter().getItem(position);
    }

    private void click(int position) throws InterruptedException {
        // 550 ms rather than 500 leaves a margin over the guard window.
        Thread.sleep(550);// the shelf ignores a click within half a second of the last one
        fragment.bookGrid.performItemClick(null, position, 0);
    }

    /** Opens the detail screen the shelf asked for and waits for its reply. */
    private ReaderDetailActivity detail(ShadowActivity.IntentForResult started) throws Exception {
        // Builds the detail screen from the very intent the shelf started it with, then waits
        // until the detail reply has filled it and shown the download button.
        assertEquals(ReaderDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        final ReaderDetailActivity detail = Robolectric.buildActivity(ReaderDetailActivity.class, started.intent).setup().get();
        Harness.waitFor(() -> detail.findViewById(R.id.reader_detail_download).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Taps download on the detail screen and hands its result back to the shelf. */
    private void startDownload(ShadowActivity.IntentForResult started, ReaderDetailActivity detail) {
        detail.findViewById(R.id.reader_detail_download).performClick();
        // The download tap finishes the detail with result code 44. receiveResult hands that code
        // and intent to the shelf's onActivityResult, and that is what starts the download there.
        assertTrue(detail.isFinishing());
        assertEquals(44, shadowOf(detail).getResultCode());
        shadowOf(activity).receiveResult(started.intent, 44, shadowOf(detail).getResultIntent());
    }

    private void download(final int position) throws Exception {
        // Takes the most recent startActivityForResult, so click() must have opened the detail
        // just before.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        startDownload(started, detail(started));
        // As the tests read it, download state 1 means the file is saved, while state 2 is seen as
        // it is still coming.
        Harness.waitFor(() -> "1".equals(book(position).getDownloadState()));
    }

    /**
     * Runs the main looper one queued task at a time and checks after each one. This way a state
     * that lasts only between two messages is seen before the next message changes it. When the
     * looper is idle it sleeps 5 ms so background threads can post, and it fails after 10 seconds.
     */
    private static void stepUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (ShadowLooper.shadowMainLooper().isIdle()) {
                Thread.sleep(5);
            } else {
                ShadowLooper.shadowMainLooper().runOneTask();
            }
        }
    }

    private static String read(File file) throws Exception {
        // US-ASCII matches the PDF bytes the tests compare against.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
    }

    @After
    public void tearDown() {
        // server is null after the test that stops it itself.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsTheRootListThenDrillsDownAndBack() throws Exception {
        server = Harness.server("parent", shelf("f1", "2024-03-01"));
        open();
        // The three root items are 70, 71 and 72. Item 701 belongs to category 70 and is not shown
        // here.
        Harness.waitFor(() -> shown() == 3);
        assertEquals("阅读", fragment.titleText.getText().toString());
        assertEquals("政策法规", book(0).getName());
        // The back button shows even at the root, where a tap finishes the activity.
        assertEquals(View.VISIBLE, fragment.backButtonLayout.getVisibility());

        // Category 70 drills down to its only book, and the title takes the category name.
        click(0);
        assertEquals(1, shown());
        assertEquals("办事指南", book(0).getName());
        assertEquals("政策法规", fragment.titleText.getText().toString());

        fragment.backButtonLayout.performClick();
        assertEquals(3, shown());
        assertEquals("阅读", fragment.titleText.getText().toString());
        fragment.backButtonLayout.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void detailDownloadsTheBookWithProgressOnTheRing() throws Exception {
        server = Harness.server("parent", shelf("f1", "2024-03-01"), "resourceDetail", DETAIL);
        // The latch keeps the file reply waiting so the shelf can be checked mid-download.
        // countDown releases it, and after 10 seconds the handler sends the file anyway.
        final CountDownLatch gate = new CountDownLatch(1);
        server.route("bookFile", req -> {
            gate.await(10, TimeUnit.SECONDS);
            return "%PDF-1.4\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);
        });
        open();
        Harness.waitFor(() -> shown() == 3);
        click(1);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ReaderDetailActivity detail = detail(started);
        assertEquals("城市年鉴", ((TextView) detail.findViewById(R.id.reader_detail_title)).getText().toString());
        // The info line joins time, source and size with two spaces between each.
        assertEquals("2024-03-01  市档案馆  1.2M", ((TextView) detail.findViewById(R.id.reader_detail_info)).getText().toString());

        startDownload(started, detail);
        Harness.settle();// the shelf shows the level again while the server holds the file back
        // State 2 while the file is held back. The progress ring stays hidden until progress
        // arrives.
        assertEquals("2", book(1).getDownloadState());
        final View ring = fragment.bookGrid.getChildAt(1).findViewById(R.id.reader_item_ring);
        assertEquals(View.GONE, ring.getVisibility());

        // Releasing the file lets progress messages reach the main looper. stepUntil catches the
        // moment currentResourceId is 71, and that is when the ring shows.
        gate.countDown();
        stepUntil(() -> "71".equals(BookShelfFragment.currentResourceId));// progress message 103
        assertEquals(View.VISIBLE, ring.getVisibility());
        Harness.waitFor(() -> "1".equals(book(1).getDownloadState()));// 104 reloads the level
        // Once finished, the static currentResourceId is cleared. The file is stored as
        // book_source plus the resource id plus .pdf under AppConfig.SAVE_PATH.
        assertEquals("", BookShelfFragment.currentResourceId);
        assertEquals("%PDF-1.4\n%%EOF\n", read(new File(AppConfig.SAVE_PATH + "book_source71.pdf")));
    }

    @Test
    public void opensADownloadedBookInAViewer() throws Exception {
        server = Harness.server("parent", shelf("f1", "2024-03-01"), "resourceDetail", DETAIL);
        open();
        Harness.waitFor(() -> shown() == 3);
        click(1);
        download(1);
        File file = new File(AppConfig.SAVE_PATH + "book_source71.pdf");
        // No bookFile route is set here, and the saved file still holds a PDF whose text names
        // book 71, as this asserts.
        assertTrue(read(file).startsWith("%PDF-1.4") && read(file).contains("(Book 71) Tj"));

        // Drops the detail-screen intent, so the next read sees only the viewer intent.
        shadowOf(activity).clearNextStartedActivities();
        click(1);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.fromFile(file), viewer.getData());
        assertEquals("application/pdf", viewer.getType());

        // checkActivities(true) makes startActivity fail when nothing resolves the intent, so the
        // shelf falls back to its no-viewer toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);// no viewer installed
        click(1);
        assertEquals("您的手机未安装相关软件，无法预览!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyCategorySaysSo() throws Exception {
        server = Harness.server("parent", shelf("f1", "2024-03-01"));
        open();
        Harness.waitFor(() -> shown() == 3);
        // Category 72 holds nothing, so the shelf stays at the root with its 3 items and only
        // toasts.
        click(2);
        assertEquals("当前分类无书籍！", ShadowToast.getTextOfLatestToast());
        assertEquals(3, shown());
    }

    @Test
    public void longPressDeletesADownloadedBook() throws Exception {
        server = Harness.server("parent", shelf("f1", "2024-03-01"), "resourceDetail", DETAIL);
        open();
        Harness.waitFor(() -> shown() == 3);
        click(1);
        download(1);

        // A long press on position 1 asks to delete the local copy. Confirming closes the dialog,
        // removes the file and resets the state to 0.
        fragment.bookGrid.getOnItemLongClickListener().onItemLongClick(fragment.bookGrid, null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否删除“城市年鉴”本地数据？", ((TextView) dialog.findViewById(R.id.dialog_context)).getText().toString());
        dialog.findViewById(R.id.dialog_sure).performClick();

        assertFalse(dialog.isShowing());
        assertFalse(new File(AppConfig.SAVE_PATH + "book_source71.pdf").exists());
        assertEquals("0", book(1).getDownloadState());
    }

    @Test
    public void newerServerVersionIsOfferedAsAnUpdate() throws Exception {
        server = Harness.server("parent", shelf("f1", "2024-03-01"), "resourceDetail", DETAIL);
        open();
        Harness.waitFor(() -> shown() == 3);
        click(1);
        download(1);

        // The new reply carries flag f2 and a later change time for 71. The second open() reloads
        // the shelf, which keeps the local change time and stores the server's as updateTime. That
        // difference makes the next tap offer an update instead of opening the file.
        Harness.write(server.dataDir, "parent", shelf("f2", "2024-03-05"));
        open();
        Harness.waitFor(() -> shown() == 3 && "2024-03-05".equals(book(1).getUpdateTime()));
        assertEquals("2024-03-01", book(1).getChangeTime());
        click(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否更新“城市年鉴”本地数据？", ((TextView) dialog.findViewById(R.id.dialog_context)).getText().toString());
        dialog.findViewById(R.id.dialog_sure).performClick();

        // Confirming the update restarts the detail flow. After the download the change time moves
        // up to the server's, and a tap opens the viewer again.
        download(1);
        assertEquals("2024-03-05", book(1).getChangeTime());
        shadowOf(activity).clearNextStartedActivities();
        click(1);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void failedListRequestSaysSo() throws Exception {
        server = Harness.server();// no shelf data: the server answers 404
        open();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());

        server.stop();// nothing answers any more
        server = null;
        // Cleared so the wait below sees only the toast from this second load.
        ShadowToast.reset();
        open();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("网络不给力，请检查网络", ShadowToast.getTextOfLatestToast());
        // Nothing is shown after a failed load.
        assertEquals(0, shown());
    }
}
