/*
 * Drives the home tab screen under Robolectric against a stub server that serves the menu from
 * HomeSlideActivityTest and a two-item banner. It checks three paths: a grid tap that opens a
 * column in WrapFragmentActivity, a banner tap that opens an article, and the tab bar with its
 * centre button. setUp builds and resumes the activity, finds the HomeFragment in the tab content
 * frame, and waits until its grid adapter holds three entries, so each test starts from a loaded
 * grid. tearDown stops the server after each test.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.application.control.home.HomeFragment;
import com.eldero.android.product.application.control.home.HomeNewsFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTabActivityTest {

    /**
     * One resource and two articles under resource 712, with orderid 1 and 2; the banner test
     * expects one indicator dot per article, and expects the current page to carry titleid 71.
     */
    private static final String BANNER = "{\"resources\":[{\"resourceid\":\"712\",\"resname\":\"焦点图\"}],\"articles\":["
            + "{\"titleid\":\"71\",\"resourceid\":\"712\",\"titletext\":\"新城区中央公园开园\",\"orderid\":1,\"imageurl\":\"http://api.portal.example/images/b1.png\",\"listtype\":\"4\"},"
            + "{\"titleid\":\"72\",\"resourceid\":\"712\",\"titletext\":\"地铁三号线贯通\",\"orderid\":2,\"imageurl\":\"http://api.portal.example/images/b2.png\",\"listtype\":\"4\"}]}";

    private StubServer server;
    private ActivityController<HomeTabActivity> controller;
    private HomeTabActivity activity;
    private GridView grid;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so requests made during setup() can
        // be answered from this data.
        server = Harness.server("simple", HomeSlideActivityTest.MENU, "articles", BANNER);
        controller = Robolectric.buildActivity(HomeTabActivity.class).setup();
        activity = controller.get();
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_tab_content);
        grid = (GridView) home.getView().findViewById(R.id.home_gridview);
        // Three is the number of entries this menu is expected to give the grid; changing the menu
        // data changes this number and the index used below.
        Harness.waitFor(() -> grid.getAdapter().getCount() == 3);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theGridShowsTheMenuAndATapOpensTheEntry() throws Exception {
        // Position 2 is the third and last entry; passing no recycled view makes the adapter
        // inflate a fresh item, whose title can then be read.
        TextView name = (TextView) grid.getAdapter().getView(2, null, grid).findViewById(R.id.channel_title);
        assertEquals("政务公开", name.getText().toString());

        // Position and id are both 2, so the grid's item listener runs as if that entry were
        // tapped; the shadow records the started intent instead of launching it.
        grid.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("home", next.getStringExtra("from"));

        // The recorded intent is handed to a fresh WrapFragmentActivity, so the test can check
        // which fragment that intent makes it show.
        WrapFragmentActivity wrap = Robolectric.buildActivity(WrapFragmentActivity.class, next).setup().get();
        Fragment shown = wrap.getSupportFragmentManager().findFragmentById(R.id.main_fram);
        assertTrue(shown instanceof ColumnMultiFragment);
        assertEquals("30", shown.getArguments().getString("cateId"));
    }

    @Test
    public void theBannerShowsTheServersItemsAndATapOpensOne() throws Exception {
        final ViewPager banner = (ViewPager) activity.findViewById(R.id.home_banner_viewpager);
        // The banner adapter is not set until its data has arrived, so the dots in the dian layout
        // are counted only after this wait.
        Harness.waitFor(() -> banner.getAdapter() != null);
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.dian)).getChildCount());

        // instantiateItem builds the view for the current page, and clicking it runs that page's
        // own listener.
        View page = (View) banner.getAdapter().instantiateItem(banner, banner.getCurrentItem());
        page.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("71", ((InfoListEntity) next.getBundleExtra("bundle").getSerializable("listEntity")).getInfoId());
    }

    @Test
    public void theTabsSwitchAndTheCentreButtonOpensTheRobot() throws Exception {
        // right_linear switches to the news tab; settle runs the pending fragment transaction
        // before the fragment list is searched.
        activity.findViewById(R.id.right_linear).performClick();
        Harness.settle();
        HomeNewsFragment news = null;
        // The loop keeps the last HomeNewsFragment it finds; if there is none, news stays null and
        // the check below fails with a NullPointerException, not an assertion error.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewsFragment) {
                news = (HomeNewsFragment) f;
            }
        }
        assertTrue(news.isVisible());
        activity = controller.recreate().get(); // as on rotation: the restored tabs, no new ones
        // Two fragments remain after recreation; a higher count would mean fresh tab fragments
        // were added on top of the restored ones.
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());

        // Type 9 is the same page type that opens an article's original link in
        // ArticleFragmentTest, with the address to load in the bundle's hudongurl.
        activity.findViewById(R.id.tab_center).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(9, next.getIntExtra("type", 0));
        assertTrue(next.getBundleExtra("bundle").getString("hudongurl").contains("jrobot"));
    }
}
