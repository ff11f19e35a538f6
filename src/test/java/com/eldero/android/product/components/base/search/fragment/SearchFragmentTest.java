/*
 * Opens SearchFragment through intent type 8 for column 101, against a server with 22 articles in
 * 101 and 2 in 102. setUp only builds the page, and no search runs until the button is clicked.
 * The tests check that a keyword pages results 20 and then 22 and that tapping one opens it. They
 * also check that a blank keyword is refused with a toast and no progress, and that a miss shows
 * the no-data layout and starts nothing.
 */
package com.eldero.android.product.components.base.search.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.eldero.android.Harness;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment2Test;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private StubServer server;
    private ActivityController<WrapFragmentActivity> controller;
    private SearchFragment fragment;

    @Before
    public void setUp() throws Exception {
        // The two 102 items also have 标题 in their titles, yet the expected total of 22 counts only
        // column 101's items.
        server = Harness.server("articles", InfoListFragment2Test.articles("101", 22, "102", 2));
        // the search box of column 101 opens type 8 with that column's id
        Bundle bundle = new Bundle();
        bundle.putString("resourceid", "101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", 8).putExtra("bundle", bundle);
        controller = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup();
        fragment = (SearchFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void keywordFindsPagesAndOpensOne() throws Exception {
        fragment.keywordEdit.setText("标题");
        // The click starts the search, and results arrive asynchronously, hence the wait.
        fragment.searchButton.performClick();
        Harness.waitFor(() -> fragment.dataList.size() == 20);

        // The load-more listener fetches the next page for the same keyword, adding the last two
        // items.
        new SearchLoadListener(fragment).onLoadMore();
        Harness.waitFor(() -> fragment.dataList.size() == 22);
        assertEquals("101-22", fragment.dataList.get(21).getInfoId());

        // Position 1 is the first result, 101-1, so one header comes before the results. The
        // detail opens with plain startActivity, not for a result.
        fragment.listView.performItemClick(null, 1, 0);
        Intent detail = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("101-1", ((InfoListEntity) detail.getBundleExtra("bundle").getSerializable("listEntity")).getInfoId());
    }

    @Test
    public void emptyKeywordIsRefusedAndNoMatchSaysSo() throws Exception {
        // A keyword of only spaces counts as empty. It is refused with a toast before any request,
        // so the progress layout never shows.
        fragment.keywordEdit.setText("  ");
        fragment.searchButton.performClick();
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, fragment.progressLayout.getVisibility());

        fragment.keywordEdit.setText("没有这个词");
        fragment.searchButton.performClick();
        // The progress layout hiding marks the end of the request. Only then can the empty result
        // be checked.
        Harness.waitFor(() -> fragment.progressLayout.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, fragment.noDataLayout.getVisibility());
        assertEquals(0, fragment.dataList.size());
        // With no results nothing is tapped or opened, so no activity is started.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
