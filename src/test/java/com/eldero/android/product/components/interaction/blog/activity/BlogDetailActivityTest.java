/*
 * Robolectric tests for BlogDetailActivity, which `open` starts with a BlogEntity extra the way a
 * feed row tap does. The tests read the HTML handed to the WebView through `loadDataWithBaseURL`.
 * They call the picture interface registered under "methods", drive the font size dialog and
 * inspect the parameters of the share panel. `find` searches a view tree depth-first to reach
 * dialog widgets that have no id the test knows.
 */
package com.eldero.android.product.components.interaction.blog.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.platform.utils.FileNameUtil;
import com.eldero.android.product.components.base.jsbridge.PictureJsInterface;
import com.eldero.android.product.components.interaction.blog.model.BlogEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlogDetailActivityTest {

    /**
     * The same URL serves as the thumbnail in every post and as the default big picture.
     */
    private static final String PIC = "http://api.portal.example/images/bus.png";

    private StubServer server;
    private BlogDetailActivity activity;

    private WebView open() {
        // The default post has one big picture and is not a repost.
        return open(PIC, "false");
    }

    /** Opens a post as the feed's row tap does. */
    private WebView open(String bigpic, String istransform) {
        BlogEntity blog = new BlogEntity();
        blog.setWeiboid("w1");
        blog.setUsername("市政发布");
        blog.setWeibotime(1700000000000L);
        blog.setWeibosubtext("本周六起新开两条公交线路 http://portal.example/bus");
        blog.setWeibopic(PIC);
        // `bigpic` can hold several picture URLs joined by ";". `istransform` is passed as the
        // string "true" or "false".
        blog.setWeibobigpic(bigpic);
        blog.setWeibofrom("网页");
        blog.setIstransform(istransform);
        Intent intent = new Intent().putExtra("microBlogEntity", blog);
        activity = Robolectric.buildActivity(BlogDetailActivity.class, intent).setup().get();
        return (WebView) activity.findViewById(R.id.content_webview);
    }

    private static String page(WebView webView) {
        // Only the last `loadDataWithBaseURL` call counts, so after the activity reloads its page
        // this returns the newest HTML.
        return shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    private static View find(View view, Class<?> type, String text) {
        // The search is pre-order and the first match in child order wins. A null text matches the
        // first view of the type. When a text is given, the type must be a TextView or a subclass,
        // or the cast fails.
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        // Only the sharing test starts a server, so `server` can be null here.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void showsThePostAndOpensItsPicture() {
        WebView webView = open();
        String html = page(webView);
        assertTrue(html, html.contains("市政发布") && html.contains("本周六起新开两条公交线路") && html.contains("来自:网页"));
        assertTrue(html.contains("<img alt=\"\" src=\"" + PIC + "\""));
        assertEquals(View.GONE, activity.findViewById(R.id.content_comment).getVisibility());

        ((PictureJsInterface) shadowOf(webView).getJavascriptInterface("methods")).getUrl(PIC + ";", PIC, "");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(13, intent.getIntExtra("type", 0));
        assertEquals(Arrays.asList(PIC), intent.getBundleExtra("bundle").getStringArrayList("pic_imgs"));
    }

    @Test
    public void showsEachPictureOfAPostAndOfARepost() {
        String pic2 = "http://api.portal.example/images/p2.png";
        // The post and the repost, which is rendered through its own branch, must both show each
        // of the two pictures with a style attribute.
        for (String istransform : new String[]{"false", "true"}) {
            String html = page(open(PIC + ";" + pic2, istransform));
            assertTrue(html, html.contains("src=\"" + PIC + "\" style") && html.contains("src=\"" + pic2 + "\" style"));
        }
    }

    @Test
    public void changesTheTextSizeAndKeepsIt() {
        WebView webView = open();
        activity.findViewById(R.id.font_set).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView sizes = (ListView) find(dialog.getWindow().getDecorView(), ListView.class, null);
        // The size at list position 2 is chosen and confirmed with the sure button. The activity
        // then applies it through a `javascript:` URL that sets 20px. Reopening a post shows
        // font-size 20px in the page, so the choice is kept across activities.
        sizes.performItemClick(null, 2, 2);
        find(dialog.getWindow().getDecorView(), TextView.class, activity.getString(R.string.sure)).performClick();

        assertEquals("javascript:doZoom('20px')", shadowOf(webView).getLastLoadedUrl());
        assertTrue(page(open()).contains("font-size: 20px"));
    }

    @Test
    public void sharesTheTextLinkAndSavedPicture() throws Exception {
        server = Harness.server();
        // OnekeyShare.shown is a static list, so it is cleared first to make entry 0 this test's
        // panel.
        OnekeyShare.shown.clear();
        open();
        activity.findViewById(R.id.content_share).performClick();

        OnekeyShare share = OnekeyShare.shown.get(0);
        assertEquals("本周六起新开两条公交线路 http://portal.example/bus", share.params.get("text"));
        // The link is taken out of the post text and shared as its own parameter.
        assertEquals("http://portal.example/bus", share.params.get("url"));
        final File saved = new File((String) share.params.get("imagePath"));
        // The image file name is derived from the picture URL by FileNameUtil.toFileName plus
        // ".png". The file is written in the background, so the test waits for it to appear.
        assertEquals(FileNameUtil.toFileName(PIC) + ".png", saved.getName());
        Harness.waitFor(() -> saved.exists());
    }
}
