/*
 * Drives the number hub fragment: its title, its two child tabs (a group grid and the starred
 * list), the search entry, and how the group grid handles a reply, taps and a failed request.
 * open() mounts the fragment in a WrapFragmentActivity and keeps that activity so tests can read
 * the intents it starts. CollectionFragmentTest reuses open() and GROUPS. Each test starts the
 * stub server first because tearDown stops it unconditionally.
 */
package com.eldero.android.product.components.independent.numList.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsChildListActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsListActivity;
import com.eldero.android.product.components.independent.numList.activity.ContactsSearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static com.eldero.android.product.components.independent.numList.activity.ContactsListActivityTest.contacts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NumListFragmentTest {

    /**
     * Flat triples read, going by the assertions, as id, parent id and name. Groups 1 and 2 sit at
     * the top level, and 11 is a child of group 1.
     */
    static final String GROUPS = contacts(new String[]{"1", "0", "政府机关", "2", "0", "公共服务", "11", "1", "市级部门"});

    private StubServer server;
    /**
     * Package-private so CollectionFragmentTest can read the intents started from it after calling
     * open().
     */
    WrapFragmentActivity activity;

    /** The hub as FragmentFactory builds it for hudong type 11, shown as WrapFragmentActivity shows a screen. */
    NumListFragment open() {
        NumListFragment fragment = new NumListFragment();
        Bundle args = new Bundle();
        args.putString("title", "号码查询");
        fragment.setArguments(args);
        // setup() takes the activity to resumed, so the transaction below can attach the fragment
        // at once.
        activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        // commitNow rather than commit, so getView() and the child fragments already exist when
        // open returns.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commitNow();
        return fragment;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void hubShowsGroupsStarredTabAndSearch() throws Exception {
        server = Harness.server("contacts", GROUPS);
        NumListFragment hub = open();
        assertEquals("号码查询", ((TextView) hub.getView().findViewById(R.id.tv_title)).getText().toString());
        // The group grid shows first, and the starred tab starts hidden.
        assertTrue(hub.starredFragment.isHidden());

        hub.starredTab.performClick();
        // Settling lets the tab switch finish before the hidden state of both children is read.
        Harness.settle();
        assertTrue(hub.groupsFragment.isHidden());
        assertFalse(hub.starredFragment.isHidden());

        hub.getView().findViewById(R.id.search_entry).performClick();
        assertEquals(ContactsSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupGridOpensSubGroupsOrNumbers() throws Exception {
        server = Harness.server("contacts", GROUPS);
        final ContactsMainFragment grid = (ContactsMainFragment) open().groupsFragment;
        // Only the two top-level groups are in the grid; child 11 is not.
        Harness.waitFor(() -> grid.items.size() == 2);
        GridView gridView = (GridView) grid.getView().findViewById(R.id.gridview);
        assertEquals("政府机关", grid.items.get(0).getName());

        // Group 1 has child 11, so the tap opens the sub-group list with 1 as cateid.
        gridView.performItemClick(null, 0, 0);
        Intent subGroups = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsChildListActivity.class.getName(), subGroups.getComponent().getClassName());
        assertEquals("1", subGroups.getStringExtra("cateid"));
        // Group 2 has no children, so the tap goes straight to the number list, titled with the
        // group name.
        gridView.performItemClick(null, 1, 0);
        Intent numbers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsListActivity.class.getName(), numbers.getComponent().getClassName());
        assertEquals("公共服务", numbers.getStringExtra("title"));
    }

    @Test
    public void failedGroupRequestSaysSoAndOffersRetry() throws Exception {
        server = Harness.server();// no data: the request fails
        final ContactsMainFragment grid = (ContactsMainFragment) open().groupsFragment;
        // The failed request reports back asynchronously, so the test waits for any toast before
        // checking its text.
        Harness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("服务器异常，请稍后再试", ShadowToast.getTextOfLatestToast());
        View noData = grid.getView().findViewById(R.id.list_nodata_layout);
        assertEquals(View.VISIBLE, noData.getVisibility());

        // With the data written into the server's data directory, the next request succeeds.
        // Tapping the no-data view retries, the grid fills with two groups and the view hides.
        Harness.write(server.dataDir, "contacts", GROUPS);
        noData.performClick();
        Harness.waitFor(() -> grid.items.size() == 2);
        assertEquals(View.GONE, noData.getVisibility());
    }
}
