/*
 * Drives HomeSlideActivity against the stub server, which serves a three-entry menu. The tests
 * check the menu rows, the content fragment each entry opens, the two grid menu variants, that a
 * failed refresh keeps the earlier menu and shows an error toast, and that the right panel's
 * search button launches WrapFragmentActivity. Each test starts its own server and tearDown stops
 * it.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.application.control.home.LeftMenuOneFragment;
import com.eldero.android.product.application.control.home.LeftMenuThreeFragment;
import com.eldero.android.product.application.control.home.LeftMenuTwoFragment;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnScrollFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeSlideActivityTest {

    /**
     * Three entries in server order: id 10 of type 0 with channeltype 1, id 20 of type 0, and id
     * 30 of type 1 with coltype 1. The tests expect 10 to open ColumnScrollFragment and 30 to open
     * ColumnMultiFragment.
     */
    static final String MENU = "{\"resource\":["
            + "{\"id\":\"10\",\"name\":\"要闻\",\"type\":\"0\",\"channeltype\":1,\"firstpic\":\"http://api.portal.example/images/a.png\"},"
            + "{\"id\":\"20\",\"name\":\"便民服务\",\"type\":\"0\",\"channeltype\":2},"
            + "{\"id\":\"30\",\"name\":\"政务公开\",\"type\":\"1\",\"coltype\":\"1\"}]}";

    private StubServer server;

    @Before
    public void setUp() {
        // selectedPosition is static, so without this reset one test's selection would carry over
        // into the next test run in the same JVM.
        LeftMenuOneFragment.selectedPosition = 0;
        LeftMenuTwoFragment.selectedPosition = 0;
        LeftMenuThreeFragment.selectedPosition = 0;
    }

    @After
    public void tearDown() {
        // Each test assigns server on its first line; if Harness.server throws, server is still
        // null here.
        server.stop();
    }

    private HomeSlideActivity start() throws Exception {
        HomeSlideActivity activity = Robolectric.buildActivity(HomeSlideActivity.class).setup().get();
        final AdapterView<?> menu = menuView(activity);
        // Waits up to ten seconds until the left menu's adapter exists and holds three entries.
        Harness.waitFor(() -> menu.getAdapter() != null && menu.getAdapter().getCount() == 3);
        return activity;
    }

    private static AdapterView<?> menuView(HomeSlideActivity activity) {
        Fragment left = activity.getSupportFragmentManager().findFragmentById(R.id.menu_fram);
        // LeftMenuOneFragment shows a list and the other menu fragments show a grid, so the view
        // id depends on the fragment's type.
        return (AdapterView<?>) left.getView().findViewById(left instanceof LeftMenuOneFragment ? R.id.listview : R.id.gridview);
    }

    private static String shownName(AdapterView<?> menu, int position) {
        ListAdapter adapter = (ListAdapter) menu.getAdapter();
        // Builds a fresh row from the adapter instead of reading an on-screen child, so rows that
        // are not laid out can still be checked.
        View row = adapter.getView(position, null, menu);
        return ((TextView) row.findViewById(R.id.channel_title)).getText().toString();
    }

    private static Fragment content(HomeSlideActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_fram);
    }

    @Test
    public void showsTheServersMenuAndOpensTheFirstEntry() throws Exception {
        server = Harness.server("simple", MENU);
        HomeSlideActivity activity = start();
        AdapterView<?> menu = menuView(activity);

        assertEquals("要闻", shownName(menu, 0));
        assertEquals("政务公开", shownName(menu, 2));
        Harness.settle();
        // settle gives the first entry's content fragment time to be placed in main_fram after the
        // menu loads.
        assertTrue(content(activity) instanceof ColumnScrollFragment);
        assertEquals("10", content(activity).getArguments().getString("channelId"));
    }

    @Test
    public void aMenuTapOpensItsScreen() throws Exception {
        server = Harness.server("simple", MENU);
        HomeSlideActivity activity = start();
        AdapterView<?> menu = menuView(activity);

        // Clicks position 2, the entry with id 30, of type 1 with coltype 1.
        menu.performItemClick(null, 2, 2);
        Harness.settle();

        assertTrue(content(activity) instanceof ColumnMultiFragment);
        // This type-1 entry passes its id as cateId, while the first test shows a type-0 entry
        // passing channelId.
        assertEquals("30", content(activity).getArguments().getString("cateId"));
    }

    @Test
    public void theTwoAndThreeColumnMenusShowTheSameEntries() throws Exception {
        server = Harness.server("simple", MENU);
        HomeSlideActivity activity = start();
        for (Fragment menuFragment : new Fragment[] {new LeftMenuTwoFragment(), new LeftMenuThreeFragment()}) {
            // commitNow swaps the menu fragment synchronously, so menuView finds the new grid at
            // once.
            activity.getSupportFragmentManager().beginTransaction().replace(R.id.menu_fram, menuFragment).commitNow();
            final AdapterView<?> grid = menuView(activity);
            // Each variant must reach three rows before position 1 is checked.
            Harness.waitFor(() -> grid.getAdapter().getCount() == 3);
            assertEquals("便民服务", shownName(grid, 1));
        }
    }

    @Test
    public void aFailedIndexRequestKeepsTheCachedMenu() throws Exception {
        server = Harness.server("simple", MENU);
        start();
        // The second server has no data files, so the index request fails and the activity can
        // only show what the first run stored.
        server.stop();
        server = Harness.server();

        HomeSlideActivity again = start();
        Harness.settle();

        assertEquals("便民服务", shownName(menuView(again), 1));
        // The failed request shows up as the server_error toast while the stored menu stays
        // visible.
        assertEquals(again.getString(R.string.server_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theUserMenuOpensSearch() throws Exception {
        server = Harness.server("simple", MENU);
        HomeSlideActivity activity = start();
        Fragment right = activity.getSupportFragmentManager().findFragmentById(R.id.menu_frame2);
        Thread.sleep(550);

        right.getView().findViewById(R.id.home_right_search).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrapFragmentActivity.class.getName(), next.getComponent().getClassName());
        // getIntExtra returns 0 when type is missing, so the assertion fails unless the search
        // button put 8 there.
        assertEquals(8, next.getIntExtra("type", 0));
        assertEquals(2, next.getBundleExtra("bundle").getInt("backType"));
    }
}
