/*
 * Builds the fragment that FragmentFactory makes for a single-article column, commontype "4",
 * inside WrapFragmentActivity's content frame, using ArticleFragmentTest's article and comment
 * data. With the valid flag false it is expected to be an ArticleDetailFragment with font and
 * favourite buttons; with it true, an ArticleFragment2. Each test saves font_pos first and waits
 * until HTML has been loaded into the web view.
 */
package com.eldero.android.product.components.base.article;

import android.os.Handler;
import android.support.v4.app.Fragment;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.platform.utils.PreferenceUtils;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.favorite.model.FavoriteStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A single-article column (commontype 4): the entry is fetched by column, then its content. */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailFragmentTest {

    private StubServer server;
    private WrapFragmentActivity activity;

    @After
    public void tearDown() {
        server.stop();
    }

    /** The column fragment FragmentFactory makes for commontype 4, shown in the content frame. */
    private Fragment open(boolean valid) throws Exception {
        // The shared ARTICLES data puts titleid 1001 first in column 101, and that is the article
        // the column shows.
        server = Harness.server("articles", ArticleFragmentTest.ARTICLES, "comment", ArticleFragmentTest.COMMENTS);
        activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        // 101 is the column's resource id from ARTICLES, the title matches its resname, "4" is the
        // commontype, and valid is passed last; the other arguments are fixed.
        Fragment fragment = new FragmentFactory(activity, new Handler())
                .createFragmentByType(2, 0, "101", "通知公告", 0, "4", "", "", 0, valid);
        // commitNow runs the transaction at once, so the fragment's view and fields exist when the
        // test reads them.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commitNow();
        return fragment;
    }

    @Test
    public void detailShowsTheColumnsArticleAtTheSavedSize() throws Exception {
        // font_pos 0 renders as 20px, and choosing index 0 in the dialog again zooms to 20px.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "font_pos", 0);
        final ArticleDetailFragment fragment = (ArticleDetailFragment) open(false);
        Harness.waitFor(() -> shadowOf(fragment.webView).getLastLoadDataWithBaseURL() != null);

        String html = shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("办事大厅开放时间"));
        assertTrue(html.contains("size: 20px"));
        assertEquals("1001", fragment.articleEntity.getInfoId());

        fragment.fontSetButton.performClick();
        ArticleFragmentTest.chooseFont(0);
        assertEquals("javascript:doZoom('20px')", shadowOf(fragment.webView).getLastLoadedUrl());

        fragment.collectButton.performClick();
        // The favourite is keyed by 1001, the titleid fetched for the column.
        assertTrue(new FavoriteStore(activity, null).isFavorite("1001"));
    }

    @Test
    public void validColumnShowsTheArticleWithoutTheBar() throws Exception {
        // font_pos 2 renders as 14px, the size index 2 also gives in ArticleFragmentTest.
        PreferenceUtils.put(RuntimeEnvironment.getApplication(), "font_pos", 2);
        final ArticleFragment2 fragment = (ArticleFragment2) open(true);
        Harness.waitFor(() -> shadowOf(fragment.webView).getLastLoadDataWithBaseURL() != null);

        String html = shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("办事大厅开放时间") && html.contains("size: 14px"));
    }
}
