/*
 * Robolectric tests of the photo browser, which is opened as WrapFragmentActivity type 13 while a
 * stub server answers "articles" and "comment" requests. URL mode passes a list of image URLs
 * together with a start position, title and text. Article mode passes an article id and a list
 * entity and waits for the article's two photos to load. The tests check the counter and titles,
 * that taps toggle the bars, and that saving a photo to Pictures/jmportal succeeds or reports
 * failure. They also check the comment, original text, favorite and share buttons against the
 * article data.
 */
package com.eldero.android.product.components.base.photobrowser;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.model.FavoriteStore;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoBrowserFragmentTest {

    /**
     * Holds one article, 1014 in resource 104, with two photos. Its originalurl is what the
     * original text button opens, and its url ends the share text.
     */
    private static final String PHOTOS = "{\"articles\":[{\"titleid\":\"1014\",\"resourceid\":\"104\",\"titletext\":\"冬日雪景\","
            + "\"url\":\"http://www.news-portal.example/a/1014.html\",\"originalurl\":\"http://www.news-portal.example/orig/1014.html\","
            + "\"content\":\"<p>组图</p>\",\"photos\":["
            + "{\"imageurl\":\"http://api.portal.example/images/p1.png\",\"title\":\"雪后公园\",\"text\":\"清晨的公园。\"},"
            + "{\"imageurl\":\"http://api.portal.example/images/p2.png\",\"title\":\"结冰的湖\",\"text\":\"湖面结冰。\"}]}]}";

    private StubServer server;
    private WrapFragmentActivity activity;

    @After
    public void tearDown() {
        // Every test calls open, so the server is always set by the time this runs.
        server.stop();
    }

    private PhotoBrowserFragment open(Bundle bundle) throws Exception {
        // The comment request gets an empty list.
        server = Harness.server("articles", PHOTOS, "comment", "{\"infolist\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", 13).putExtra("bundle", bundle);
        activity = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        return (PhotoBrowserFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    /** URL mode, as an article's image tap opens it. */
    private PhotoBrowserFragment openUrls(String... urls) throws Exception {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pic_imgs", new ArrayList<String>(Arrays.asList(urls)));
        // curPos is zero-based, so with three URLs the counter reads "2/3".
        bundle.putInt("curPos", 1);
        bundle.putString("picture_text", "说明");
        bundle.putString("picture_title", "标题");
        return open(bundle);
    }

    /** Article mode, as a photo row of a list opens it. */
    private PhotoBrowserFragment openArticle() throws Exception {
        InfoListEntity entity = new InfoListEntity();
        entity.setInfoId("1014");
        entity.setResourceId("104");
        Bundle bundle = new Bundle();
        bundle.putString("titleid", "1014");
        bundle.putString("resourceid", "104");
        bundle.putSerializable("listEntity", entity);
        final PhotoBrowserFragment fragment = open(bundle);
        Harness.waitFor(() -> fragment.imageUrls.size() == 2);
        return fragment;
    }

    private void tap(View view) {
        // Sends a down event and an up event 50 ms apart at the same point. The main looper is
        // then idled for a second so that any delayed messages the tap posted have run before the
        // assertions.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void urlModeShowsTheCounterAndATapTogglesTheBars() throws Exception {
        PhotoBrowserFragment fragment = openUrls("http://a/1.png", "http://a/2.png", "http://a/3.png");

        assertEquals("2/3", fragment.pictureCountText.getText().toString());
        assertEquals("标题", fragment.pictureTitleText.getText().toString());
        // The share button is hidden in URL mode.
        assertEquals(View.GONE, activity.findViewById(R.id.picture_share).getVisibility());

        View pager = activity.findViewById(R.id.picture_viewPager);
        // The first tap hides both bars and the second tap shows the bottom bar again.
        tap(pager);
        assertEquals(View.GONE, fragment.bottomBar.getVisibility());
        assertEquals(View.GONE, fragment.topBar.getVisibility());
        tap(pager);
        assertEquals(View.VISIBLE, fragment.bottomBar.getVisibility());
    }

    @Test
    public void savingAPhotoWritesItToThePicturesFolder() throws Exception {
        // Exactly one file is expected in the folder after saving; with curPos 1 the current photo
        // is the second URL.
        openUrls("http://api.portal.example/images/s1.png", "http://api.portal.example/images/s2.png");

        activity.findViewById(R.id.picture_down).performClick();

        Harness.waitFor(() -> "已保存到jmportal目录下".equals(ShadowToast.getTextOfLatestToast()));
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/jmportal").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void aPhotoThatCannotBeLoadedIsNotSaved() throws Exception {
        // Images under /none/ are expected not to load, so saving should end in the "保存失败" toast.
        openUrls("http://api.portal.example/none/1.png", "http://api.portal.example/none/2.png");

        activity.findViewById(R.id.picture_down).performClick();

        Harness.waitFor(() -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void articleModeShowsThePhotosAndItsButtonsWork() throws Exception {
        PhotoBrowserFragment fragment = openArticle();

        // Article mode opens on the first photo, so the counter reads "1/2" and the title and text
        // come from that photo.
        assertEquals("1/2", fragment.pictureCountText.getText().toString());
        assertEquals("雪后公园", fragment.pictureTitleText.getText().toString());
        assertEquals("清晨的公园。", fragment.pictureTextView.getText().toString());

        activity.findViewById(R.id.picture_comment).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1014", next.getStringExtra("titleid"));
        assertEquals("104", next.getStringExtra("resourceid"));

        activity.findViewById(R.id.picture_oritext).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        // The original text button opens type 9 and passes the article's originalurl as
        // "hudongurl".
        assertEquals(9, next.getIntExtra("type", 0));
        assertEquals("http://www.news-portal.example/orig/1014.html", next.getBundleExtra("bundle").getString("hudongurl"));

        // Clears earlier recorded shares so that entry 0 below comes from this click.
        OnekeyShare.shown.clear();

        activity.findViewById(R.id.picture_collect).performClick();
        assertTrue(new FavoriteStore(activity, null).isFavorite("1014"));

        // the share opens once its image is written
        activity.findViewById(R.id.picture_share).performClick();
        Harness.waitFor(() -> !OnekeyShare.shown.isEmpty());
        HashMap<String, Object> share = OnekeyShare.shown.get(0).params;
        assertEquals("冬日雪景", share.get("title"));
        // The share text is the photo's text followed directly by the article url, with no
        // separator.
        assertEquals("清晨的公园。http://www.news-portal.example/a/1014.html", share.get("text"));
        // The image name is the title id 1014 followed by 0, saved under coolImage in the platform
        // save path.
        assertEquals(PlatformConfig.SAVE_PATH + "coolImage/10140.png", share.get("imagePath"));
        assertTrue(new File(PlatformConfig.SAVE_PATH + "coolImage/10140.png").length() > 0);
    }
}
