/*
 * Checks the sub-group list of the phone directory. Opened for group 1, it shows only the groups
 * whose parent is 1 and reloads them on refresh. A row click either goes one level deeper or opens
 * the numbers of that group. The data comes from the contacts helpers of ContactsListActivityTest,
 * and the refresh reads new data that the test writes into the server's data directory.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.platform.widget.pullToRefresh.SingleLayoutListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static com.eldero.android.product.components.independent.numList.activity.ContactsListActivityTest.contacts;
import static com.eldero.android.product.components.independent.numList.activity.ContactsListActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsChildListActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsSubGroupsRefreshesAndGoesDeeper() throws Exception {
        // Groups are given as cateid, parent, name triples: 11 is the only child of 1, and 111 is
        // a child of 11.
        server = Harness.server("contacts", contacts(new String[]{"1", "0", "政府机关", "11", "1", "市级部门", "111", "11", "办公厅"}));
        final ContactsChildListActivity activity = Robolectric.buildActivity(ContactsChildListActivity.class,
                open(ContactsChildListActivity.class, "1", "政府机关")).setup().get();
        Harness.waitFor(() -> activity.entities.size() == 1);
        assertEquals("市级部门", activity.entities.get(0).getName());

        // The new data adds group 12 under 1, so after the refresh the list has two rows; 12 has
        // no children of its own.
        Harness.write(server.dataDir, "contacts", contacts(new String[]{"11", "1", "市级部门", "111", "11", "办公厅", "12", "1", "区县政府"}));
        // The listener is built straight from the activity and asked to refresh, as a pull on the
        // list would.
        new ChildListRefreshListener(activity).onRefresh();
        Harness.waitFor(() -> activity.entities.size() == 2);

        SingleLayoutListView list = (SingleLayoutListView) activity.findViewById(R.id.ptr_listview);
        // Clicking 市级部门 opens a deeper ContactsChildListActivity, because group 111 lists 11 as
        // its parent.
        list.performItemClick(null, 1, 0);// row 0 is the refresh header; 市级部门 has sub-groups
        Intent deeper = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsChildListActivity.class.getName(), deeper.getComponent().getClassName());
        assertEquals("11", deeper.getStringExtra("cateid"));
        list.performItemClick(null, 2, 0);// 区县政府 has numbers only
        Intent numbers = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsListActivity.class.getName(), numbers.getComponent().getClassName());
        assertEquals("区县政府", numbers.getStringExtra("title"));
    }
}
