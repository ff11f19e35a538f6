/*
 * Tests BannerInfoListFragment hosted with issearch 1, column 101 and banner 712, against a server
 * returning four articles for 101 and three for 712 in one response. setUp waits until both the
 * banner list and the row list are filled, so each test starts on a loaded page. The tests cover
 * the banner's title, dots and timed advance, taps on banner pages and rows, and the search box,
 * which opens type 8.
 */
package com.eldero.android.product.components.base.infoList.fragment;

import android.content.Intent;
import android.view.View;

import com.eldero.android.Harness;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BannerInfoListFragmentTest {

    private StubServer server;
    private ActivityController<WrapFragmentActivity> controller;
    private BannerInfoListFragment fragment;

    @Before
    public void setUp() throws Exception {
        Harness.bindNetworkService();
        // The response holds 101-1 to 101-4 and 712-1 to 712-3. The fragment must split them by
        // resourceid into dataList (4 items) and bannerList (3 items).
        server = Harness.server("articles", InfoListFragment2Test.articles("101", 4, "712", 3));
        fragment = new BannerInfoListFragment();
        controller = InfoListFragment2Test.host(fragment, 1, "resourceid", "101", "title", "通知公告", "bannerid", "712");
        Harness.waitFor(() -> fragment.bannerList.size() == 3 && fragment.dataList.size() == 4);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void bannerScrollsWithDotsAndTitle() throws Exception {
        assertEquals("712-1", fragment.bannerList.get(0).getInfoId());
        assertEquals("标题1", fragment.bannerText.getText().toString());
        // There is one dot per banner item, so three items give three dots.
        assertEquals(3, fragment.dotsLayout.getChildCount());

        // Advancing the main looper by four seconds runs the banner's scheduled step. This moves
        // it to the second item, and the title follows.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals("标题2", fragment.bannerText.getText().toString());
    }

    @Test
    public void bannerAndRowTapsOpenTheirItems() throws Exception {
        // instantiateItem returns the page view for the current item, so the click goes through
        // the adapter's own listener.
        View page = (View) fragment.bannerAdapter.instantiateItem(fragment.bannerPager, fragment.bannerPager.getCurrentItem());
        page.performClick();
        // A banner tap uses plain startActivity, while row taps below use startActivityForResult.
        Intent banner = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals("712-1", ((InfoListEntity) banner.getBundleExtra("bundle").getSerializable("listEntity")).getInfoId());

        // list position 0 is the refresh header and 1 the banner, so position 2 is the first row
        fragment.listView.performItemClick(null, 2, 0);
        Intent row = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals("101-1", ((InfoListEntity) row.getBundleExtra("bundle").getSerializable("listEntity")).getInfoId());
    }

    @Test
    public void searchBoxOpensSearchForThisColumn() throws Exception {
        assertEquals(View.VISIBLE, fragment.searchView.getVisibility());
        fragment.searchView.performClick();
        Intent search = shadowOf(controller.get()).getNextStartedActivity();
        // Type 8 is the search page, and it carries this column's resourceid so that search stays
        // within column 101.
        assertEquals(8, search.getIntExtra("type", 0));
        assertEquals("101", search.getBundleExtra("bundle").getString("resourceid"));
    }
}
