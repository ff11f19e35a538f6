/*
 * Drives the offline-download screen end to end against a stub server. setUp resets the static
 * download flag, saves a home menu into the app database and wipes the unpacked-file folder. Each
 * test then marks columns as chosen, opens the activity and waits for its background update check.
 * The articles builder gives the server one column of generated list articles and one picture
 * article in a second column. The tests cover update states, the choice list, paging and unpacking
 * of the zip, reading offline with the server stopped, and a failed check.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineInfoStore;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineResEntity;
import com.lidroid.xutils.DbUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OfflineMyListTest {

    /**
     * Each test assigns this before opening the activity, because each needs different data;
     * tearDown stops it.
     */
    private StubServer server;
    /**
     * Kept as a field so the waitFor lambdas can read the activity through this instead of
     * capturing a local.
     */
    private OfflineMyList activity;
    /**
     * Opened by name, so rows saved here are the ones the activity reads, such as the menu the
     * choice list is built from.
     */
    private DbUtils db;

    /** Column 101 holds count articles (listtype 4, one image; article 23 is pinned); column 102 one three-picture article. */
    private static String articles(int count) {
        // Trace for count 2: the array gets 1001 (day digit 2, orderid 1), then 1002 (day digit 3,
        // orderid 2), then 2001. Every generated article ends with a comma, and the column 102
        // entry always follows it, even when count is 0.
        StringBuilder json = new StringBuilder("{\"resources\":[{\"resourceid\":\"101\",\"resname\":\"通知公告\"}],\"articles\":[");
        // i starts at 1, so titleids run from 1001 to 1000 + count and orderids from 1 to count.
        // topid is 1 only for i 23, so a count below 23 produces no pinned article.
        for (int i = 1; i <= count; i++) {
            json.append("{\"titleid\":\"").append(1000 + i).append("\",\"resourceid\":\"101\",\"titletext\":\"通知").append(i)
                    .append("\",\"titlesubtext\":\"摘要\",\"time\":\"2024-02-0").append(1 + i % 5).append(" 09:00\",\"orderid\":")
                    .append(i).append(",\"topid\":").append(i == 23 ? 1 : 0).append(",\"listtype\":\"4\",\"imageurl\":\"http://api.portal.example/images/n").append(i)
                    .append(".png\",\"content\":\"<p>正文").append(i).append("</p>\"},");
        }
        // This entry has no orderid, topid or content. Its listtype 6 imageurl holds three
        // comma-separated URLs, which the offline test expects to see as three pictures in one
        // row.
        return json.append("{\"titleid\":\"2001\",\"resourceid\":\"102\",\"titletext\":\"图片新闻\",\"time\":\"2024-03-01 10:00\",")
                .append("\"listtype\":\"6\",\"imageurl\":\"http://x/a.png,http://x/b.png,http://x/c.png\"}]}").toString();
    }

    @Before
    public void setUp() throws Exception {
        // isDownloading is static, so a value left true by an earlier test would make the first
        // download click only show a toast.
        OfflineMyList.isDownloading = false;
        // Only the two coltype 2 menu entries become choices in choosesTheColumnsToTakeOffline;
        // the coltype 3 weather entry stays out of the two-row choice list.
        db = DbUtils.create(RuntimeEnvironment.getApplication(), "jmportal.db", 4, null);
        // the home menu the app saved: two info-list columns and a weather entry
        db.saveAll(java.util.Arrays.asList(menu("101", "通知公告", "2"), menu("102", "国内", "2"), menu("41", "天气", "3")));
        // Unpacked files stay on disk between tests, so the folder is wiped to make the download
        // test's file checks prove this run's work. A missing folder is harmless.
        deleteAll(new File(AppConfig.BASE_DIR));
    }

    @After
    public void tearDown() {
        // Runs after a failing assertion too, so a stub server never outlives its test.
        server.stop();
    }

    /**
     * The coltype decides whether the entry is offered as an offline column, and the picture URL
     * follows the id.
     */
    private static IndexFrameEntity menu(String id, String name, String coltype) {
        IndexFrameEntity entity = new IndexFrameEntity();
        entity.setId(id);
        entity.setName(name);
        entity.setType("1");
        entity.setColtype(coltype);
        entity.setFirstPic("http://api.portal.example/images/menu_" + id + ".png");
        return entity;
    }

    /**
     * selectedFlag "1" marks the column as already chosen, and its name becomes the screen title
     * in the offline test. A null zipTime shows as waiting; zip and download times give the update
     * check a row it can flag. saveOrUpdate overwrites a row with the same id.
     */
    private void chosen(String id, String zipTime, String downloadTime) throws Exception {
        OfflineResEntity entity = new OfflineResEntity();
        entity.setId(id);
        entity.setName("栏目" + id);
        entity.setSelectedFlag("1");
        entity.setZipTime(zipTime);
        entity.setDownloadTime(downloadTime);
        db.saveOrUpdate(entity);
    }

    private static void deleteAll(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // Children go first because File.delete fails on a non-empty directory.
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            deleteAll(children[i]);
        }
        // Returns false without throwing when the path does not exist.
        file.delete();
    }

    private OfflineMyList open() {
        // setup runs create, start and resume, which starts the update check; tests then wait for
        // its outcome.
        activity = Robolectric.buildActivity(OfflineMyList.class).setup().get();
        return activity;
    }

    private View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row from its current data, so rows
        // can be read without laying out the list.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The bitmap an image view shows, decoded from the unpacked file (null when the file is missing). */
    private static Bitmap bitmap(View row, int id) {
        return ((BitmapDrawable) ((ImageView) row.findViewById(id)).getDrawable()).getBitmap();
    }

    @Test
    public void checksForUpdatesAndListsTheChosenColumnsWithTheirState() throws Exception {
        // Three articles, none of them pinned; this test only needs the check to succeed.
        server = Harness.server("articles", articles(3));
        chosen("101", null, null);
        chosen("102", "202401010000", "2024-01-02 08:00");
        open();
        // The check runs off the main thread, so canResume is polled before the rows are read.
        Harness.waitFor(() -> activity.canResume);

        assertEquals(2, activity.resList.getAdapter().getCount());
        View waiting = row(activity.resList, 0);
        // Column 101 has no zip time, so its row shows as waiting and its button offers to
        // continue the download.
        assertEquals("等待下载", text(waiting, R.id.infolist_item_time));
        assertEquals("继续下载", text(waiting, R.id.infolist_item_img));
        View updated = row(activity.resList, 1);
        // Column 102 has a zip time and a download time, so its row shows that download time and
        // an update button, and the check stores updateFlag "1".
        assertEquals("下载时间：2024-01-02 08:00", text(updated, R.id.infolist_item_time));
        assertEquals("更新", text(updated, R.id.infolist_item_img));
        assertEquals(View.VISIBLE, updated.findViewById(R.id.infolist_item_img).getVisibility());
        assertEquals("1", db.findById(OfflineResEntity.class, "102").getUpdateFlag());
    }

    @Test
    public void choosesTheColumnsToTakeOffline() throws Exception {
        server = Harness.server("articles", articles(3));
        open();
        Harness.waitFor(() -> activity.resList.getAdapter() != null);
        // No column is chosen in this test, so the list starts empty; the test waits for the
        // adapter rather than for canResume.
        assertEquals(0, activity.resList.getAdapter().getCount());

        // The first click opens the choice list; the second click, further down, confirms the
        // choice.
        activity.chooseButton.performClick();
        ListView choices = activity.choiceList;
        assertEquals(2, choices.getAdapter().getCount());
        assertEquals("通知公告", text(row(choices, 0), R.id.offline_item_resname));
        ImageView off = (ImageView) row(choices, 0).findViewById(R.id.offline_item_choice);
        assertEquals(R.drawable.offline_off, shadowOf(off.getBackground()).getCreatedFromResId());

        // Selecting a row flips its marker from the off drawable to the on drawable, and a fresh
        // row from row() shows the new state.
        choices.performItemClick(row(choices, 0), 0, 0);
        ImageView on = (ImageView) row(choices, 0).findViewById(R.id.offline_item_choice);
        assertEquals(R.drawable.offline_on, shadowOf(on.getBackground()).getCreatedFromResId());

        // done: the list shows the chosen column and checks it for updates
        activity.chooseButton.performClick();
        Harness.waitFor(() -> activity.resList.getAdapter().getCount() == 1);
        assertEquals("通知公告", text(row(activity.resList, 0), R.id.infolist_item_title));
    }

    @Test
    public void downloadsUnpacksAndParsesEveryPageOfTheZip() throws Exception {
        // 61 articles make the answer span more than one page, which page2.json confirms, and they
        // include pinned article 23.
        server = Harness.server("articles", articles(61));
        chosen("101", null, null);
        open();
        Harness.waitFor(() -> activity.canResume);

        row(activity.resList, 0).findViewById(R.id.infolist_item_img).performClick();
        // Runs the posted click work so the download has started before the flag is read.
        ShadowLooper.idleMainLooper();
        assertTrue(OfflineMyList.isDownloading);
        // A second click while isDownloading is set shows the downloading toast instead of
        // starting another download.
        row(activity.resList, 0).findViewById(R.id.infolist_item_img).performClick();
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());

        Harness.waitFor(() -> !OfflineMyList.isDownloading);
        // the download ends only once every page is stored
        final OfflineInfoStore store = new OfflineInfoStore(activity);
        assertEquals(61, store.findByResource(101).size());
        // the pages read back in the server's order: the pinned article first, then by orderid
        java.util.List<String> titles = new java.util.ArrayList<String>();
        for (OfflineInfoEntity item : store.findByResource(101)) {
            titles.add(item.getTitle());
        }
        // Article 23 moves to the front, so positions 1 to 22 keep their own numbers; for example,
        // position 5 holds 通知5.
        assertEquals("通知23", titles.get(0));
        for (int i = 1; i <= 22; i++) {
            assertEquals("通知" + i, titles.get(i));
        }
        // Files unpack under BASE_DIR into res plus the column id, then the column id again.
        // Images keep the file names from imageurl.
        File dir = new File(AppConfig.BASE_DIR + "/res101/101");
        assertTrue(new File(dir, "page2.json").exists());
        assertTrue(new File(dir, "images/n23.png").exists());
        assertTrue(text(row(activity.resList, 0), R.id.infolist_item_time).startsWith("下载时间："));
        // Once the column is downloaded and current, its row hides the button.
        assertEquals(View.GONE, row(activity.resList, 0).findViewById(R.id.infolist_item_img).getVisibility());
        // This matches the newest generated article time written as digits only; the day digit 5
        // is first reached at i 4.
        assertEquals("202402050900", db.findById(OfflineResEntity.class, "101").getZipTime());
    }

    @Test
    public void readsTheOfflineColumnAndItsArticleWithTheNetworkOff() throws Exception {
        // With two articles there is no pinned entry, so 通知1 comes first in column 101.
        server = Harness.server("articles", articles(2));
        chosen("101", null, null);
        chosen("102", null, null);
        open();
        Harness.waitFor(() -> activity.canResume);
        // Downloads are awaited one at a time because isDownloading is a single flag.
        for (int i = 0; i < 2; i++) {
            row(activity.resList, i).findViewById(R.id.infolist_item_img).performClick();
            ShadowLooper.idleMainLooper();
            Harness.waitFor(() -> !OfflineMyList.isDownloading);
        }
        activity.finish();

        // network off: a new visit reads the downloaded columns from the files alone
        server.stop();
        open();
        // The network toast shows that the failed check has finished before any row is clicked.
        Harness.waitFor(() -> "网络不给力，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
        activity.resList.performItemClick(row(activity.resList, 1), 1, 1);
        // The title is the name that chosen() stored.
        assertEquals("栏目102", activity.titleText.getText().toString());
        View threePics = row(activity.infoList, 0);
        assertEquals("图片新闻", text(threePics, R.id.infolist_item_title));
        for (int id : new int[]{R.id.imageView1, R.id.imageView2, R.id.imageView3}) {
            // Each of the three comma-separated image URLs is decoded from its unpacked file.
            assertNotNull(bitmap(threePics, id));
        }

        // Back leaves the article list and returns to the column list.
        activity.onBackPressed();
        activity.resList.performItemClick(row(activity.resList, 0), 0, 0);
        View first = row(activity.infoList, 0);
        assertEquals("通知1", text(first, R.id.infolist_item_title));
        assertNotNull(bitmap(first, R.id.infolist_item_image));
        // Opening an article loads its stored HTML into the web view and marks the article read in
        // the store.
        activity.infoList.performItemClick(first, 0, 0);
        assertEquals(View.VISIBLE, activity.contentView.getVisibility());
        assertTrue(shadowOf(activity.contentView).getLastLoadDataWithBaseURL().data.contains("<p>正文1</p>"));
        assertTrue(new OfflineInfoStore(activity).findByResource(101).get(0).isRead());
    }

    @Test
    public void aFailedUpdateCheckShowsItsToast() throws Exception {
        // The server has no stored answers, so the update check fails with the server-error toast.
        server = Harness.server();
        chosen("101", null, null);
        open();
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常", ShadowToast.getTextOfLatestToast());
        assertEquals("等待下载", text(row(activity.resList, 0), R.id.infolist_item_time));
        // After a successful check, a never-downloaded column shows a button (see the first test);
        // after a failed check it shows none.
        assertEquals(View.GONE, row(activity.resList, 0).findViewById(R.id.infolist_item_img).getVisibility());
    }
}
