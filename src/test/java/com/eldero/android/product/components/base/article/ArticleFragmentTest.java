/*
 * Opens an article the way a list row does, as WrapFragmentActivity page type 5 with an
 * InfoListEntity in its bundle, against a stub server. It then checks the rendered HTML and each
 * action: font size, favourite, share, comments, original link, links inside the page, image taps
 * and a failed request. open() waits until either HTML has been loaded into the web view or the
 * no-data layout is visible, so both success and failure tests can use it. ARTICLES, COMMENTS,
 * html, find and chooseFont are also used by ArticleDetailFragmentTest.
 */
package com.eldero.android.product.components.base.article;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.model.FavoriteStore;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.jsbridge.PictureJsInterface;
import com.eldero.android.product.components.interaction.comment.activity.CommentListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import cn.sharesdk.onekeyshare.OnekeyShare;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleFragmentTest {

    /**
     * IMAGE is both the row image and the one img inside article 1001's content, so sharing has an
     * image to save.
     */
    static final String IMAGE = "http://api.portal.example/images/a1001.png";
    /**
     * Article 1001 has an image, a url, an originalurl and two paragraphs; 1002 has an empty
     * imageurl and url and no originalurl, which the missing-link test relies on.
     */
    static final String ARTICLES = "{\"resources\":[{\"resourceid\":\"101\",\"resname\":\"通知公告\"}],\"articles\":["
            + "{\"titleid\":\"1001\",\"resourceid\":\"101\",\"titletext\":\"办事大厅开放时间\",\"titlesubtext\":\"开放时间调整。\","
            + "\"time\":\"2024-02-05 09:00\",\"source\":\"市政府办公室\",\"imageurl\":\"" + IMAGE + "\",\"iscomment\":1,"
            + "\"url\":\"http://www.news-portal.example/a/1001.html\",\"originalurl\":\"http://www.news-portal.example/orig/1001.html\","
            + "\"content\":\"<p>春节期间办事大厅开放时间调整如下。</p><p><img src='" + IMAGE + "'/></p>\"},"
            + "{\"titleid\":\"1002\",\"resourceid\":\"101\",\"titletext\":\"道路施工公告\",\"time\":\"2024-02-04 16:20\","
            + "\"source\":\"市交通局\",\"imageurl\":\"\",\"iscomment\":1,\"url\":\"\",\"content\":\"<p>夜间封闭施工。</p>\"}]}";
    /**
     * Three comments on 1001 in resource 101, so the badge is expected to read 3.
     */
    static final String COMMENTS = "{\"infolist\":[{\"titleid\":\"1001\",\"resourceid\":\"101\",\"commentid\":\"1\",\"context\":\"好\",\"infotime\":\"1\"},"
            + "{\"titleid\":\"1001\",\"resourceid\":\"101\",\"commentid\":\"2\",\"context\":\"赞\",\"infotime\":\"2\"},"
            + "{\"titleid\":\"1001\",\"resourceid\":\"101\",\"commentid\":\"3\",\"context\":\"收到\",\"infotime\":\"3\"}]}";

    private StubServer server;
    private WrapFragmentActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the article as a list row does: WrapFragmentActivity type 5 with the row's entity. */
    private ArticleFragment open(String titleId, String imageUrl, String... data) throws Exception {
        // data goes straight to the server, so a test can leave out the articles to make the
        // article request fail.
        server = Harness.server(data);
        InfoListEntity entity = new InfoListEntity();
        entity.setInfoId(titleId);
        entity.setResourceId("101");
        entity.setIscomment(1);
        entity.setImageurl(imageUrl);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listEntity", entity);
        bundle.putString("tragetName", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", 5).putExtra("bundle", bundle);
        activity = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        final ArticleFragment fragment = (ArticleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_fram);
        // Either outcome ends the wait; a failed request never loads HTML, so without the
        // noDataLayout check the wait would not end.
        Harness.waitFor(() -> shadowOf(fragment.webView).getLastLoadDataWithBaseURL() != null
                || fragment.noDataLayout.getVisibility() == View.VISIBLE);
        return fragment;
    }

    private ArticleFragment open(String titleId) throws Exception {
        // Only 1001 gets IMAGE as its row image; any other id gets an empty one.
        return open(titleId, titleId.equals("1001") ? IMAGE : "", "articles", ARTICLES, "comment", COMMENTS);
    }

    static String html(ArticleFragment fragment) {
        // Returns the data of the last loadDataWithBaseURL call; if none was made, this throws a
        // NullPointerException.
        return shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data;
    }

    /** The first view of the given type, or with the given text, under root. */
    static <T extends View> T find(View root, Class<T> type, String text) {
        // When text is given, root is cast to TextView, so type must then be TextView or a
        // subclass; with text null, only the type is compared. Children are searched in order, and
        // null is returned when nothing matches.
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks item `which` in the shown font dialog and confirms it. */
    static void chooseFont(int which) {
        // A font dialog must already be showing, since the latest dialog is used; positions 0, 1
        // (the default) and 2 render as 20px, 17px and 14px.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        // A null view with position and id both set to which selects that row.
        find(root, ListView.class, null).performItemClick(null, which, which);
        find(root, TextView.class, "确定").performClick();
    }

    @Test
    public void showsTheArticleAtTheSavedFontSize() throws Exception {
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "font_pos", 0);
        ArticleFragment fragment = open("1001");

        String html = html(fragment);
        assertTrue(html.contains("办事大厅开放时间"));
        // font_pos 0 gives 20px, and the default 17px must not appear anywhere.
        assertTrue(html.contains("size: 20px") && !html.contains("size: 17px"));
        // The page carries the doZoom function the font dialog calls, and the image handler that
        // calls the methods interface checked in tappingAnImageOpensTheGallery.
        assertTrue(html.contains("function doZoom(size)") && html.contains("window.methods.getUrl(list, this.src,"));
        assertTrue(fragment.fontButton.isEnabled());
    }

    @Test
    public void fontDialogSavesTheSizeAndZooms() throws Exception {
        ArticleFragment fragment = open("1001");
        // Robolectric starts each test with fresh preferences, so with no font_pos saved the
        // default position 1 gives 17px.
        assertTrue(html(fragment).contains("size: 17px"));

        fragment.fontButton.performClick();
        chooseFont(2);

        // The new size is applied by loading a javascript URL into the web view, without reloading
        // the HTML, and position 2 is saved.
        assertEquals("javascript:doZoom('14px')", shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals(2, PreferenceUtils.get(activity, "font_pos", 1));
    }

    @Test
    public void collectStoresAndRemovesTheFavourite() throws Exception {
        ArticleFragment fragment = open("1001");
        FavoriteStore store = new FavoriteStore(activity, null);

        fragment.collectButton.performClick();
        assertTrue(store.isFavorite("1001"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        // A second tap on the same button removes the favourite.
        fragment.collectButton.performClick();
        assertFalse(store.isFavorite("1001"));
    }

    @Test
    public void shareHandsTheStandInTitleLinkTextAndSavedImage() throws Exception {
        ArticleFragment fragment = open("1001");
        // shown is a static list on OnekeyShare; clearing it makes index 0 this share.
        OnekeyShare.shown.clear();

        fragment.shareButton.performClick();

        HashMap<String, Object> share = OnekeyShare.shown.get(0).params;
        String url = "http://www.news-portal.example/a/1001.html";
        assertEquals("办事大厅开放时间", share.get("title"));
        assertEquals(url, share.get("titleUrl"));
        assertEquals(url, share.get("url"));
        String text = (String) share.get("text");
        // The text begins with the plain text of the content's first paragraph, ends with the url,
        // and stays within 140 characters.
        assertTrue(text.startsWith("春节期间办事大厅开放时间调整如下。") && text.endsWith(url) && text.length() <= 140);
        final File image = new File((String) share.get("imagePath"));
        // The image is written in the background, so the test waits until the file has content.
        Harness.waitFor(() -> image.length() > 0);
    }

    @Test
    public void commentOpensTheListAndTheBadgeShowsTheCount() throws Exception {
        final ArticleFragment fragment = open("1001");
        // The badge becomes visible only after the comment count arrives.
        Harness.waitFor(() -> fragment.commentNumText.getVisibility() == View.VISIBLE);
        assertEquals("3", fragment.commentNumText.getText().toString());

        fragment.commentButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1001", next.getStringExtra("titleid"));
        assertEquals("101", next.getStringExtra("resourceid"));
        assertEquals("1", next.getStringExtra("ctype"));
    }

    @Test
    public void originalOpensTheLinkPage() throws Exception {
        ArticleFragment fragment = open("1001");

        fragment.originalButton.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        // Type 9 is opened with the article's originalurl as hudongurl, not its url.
        assertEquals(9, next.getIntExtra("type", 0));
        assertEquals("http://www.news-portal.example/orig/1001.html", next.getBundleExtra("bundle").getString("hudongurl"));
    }

    @Test
    public void originalWithoutUrlSaysSo() throws Exception {
        ArticleFragment fragment = open("1002");

        fragment.originalButton.performClick();

        // Article 1002 has no originalurl, so nothing starts and a toast explains why.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("暂无原文链接", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void documentLinksAskFirstAndImageLinksAreIgnored() throws Exception {
        ArticleFragment fragment = open("1001");
        android.webkit.WebViewClient client = shadowOf(fragment.webView).getWebViewClient();

        // An image link starts nothing.
        client.shouldOverrideUrlLoading(fragment.webView, "http://www.news-portal.example/a.jpg");
        assertNull(shadowOf(activity).getNextStartedActivity());

        String doc = "http://www.news-portal.example/files/guide.pdf";
        // A document link starts nothing at first; the started ACTION_VIEW intent for it appears
        // only after the dialog's confirm button is pressed.
        client.shouldOverrideUrlLoading(fragment.webView, doc);
        assertNull(shadowOf(activity).getNextStartedActivity());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class, "确定").performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals(doc, next.getDataString());
    }

    @Test
    public void tappingAnImageOpensTheGallery() throws Exception {
        ArticleFragment fragment = open("1001");
        // This is the interface the page script calls as window.methods.getUrl.
        PictureJsInterface js = (PictureJsInterface) shadowOf(fragment.webView).getJavascriptInterface("methods");

        // Worked example: the first argument has three semicolon-separated entries and a trailing
        // semicolon; the asset line image is dropped, leaving two addresses. The tapped address is
        // the second of those, so curPos is 1, and the expected picture_title is the part at index
        // 1 of the third argument.
        js.getUrl("http://a/1.png;file:///android_asset/images/line.png;http://a/2.png;", "http://a/2.png", "说明;标题");

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(13, next.getIntExtra("type", 0));
        Bundle bundle = next.getBundleExtra("bundle");
        assertEquals(Arrays.asList("http://a/1.png", "http://a/2.png"), bundle.getStringArrayList("pic_imgs"));
        assertEquals(1, bundle.getInt("curPos"));
        assertEquals("标题", bundle.getString("picture_title"));
    }

    @Test
    public void aFailedRequestShowsItsErrorInsteadOfThePage() throws Exception {
        // Only comment data is served, so the article request fails; the error layout is shown and
        // the web view is hidden.
        ArticleFragment fragment = open("1001", IMAGE, "comment", COMMENTS);

        assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
        assertEquals(View.GONE, fragment.webView.getVisibility());
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
    }
}
