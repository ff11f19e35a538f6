/*
 * Tests the numbers list of one directory group. The list loads ten entries per page, shows each
 * entry's distance from the device position, and opens the detail page on a click. The file also
 * holds the static helpers that the other directory tests import: entry and contacts build the
 * contacts JSON the stub server serves, and open builds the Intent that starts a directory screen
 * for a group id and title.
 */
package com.eldero.android.product.components.independent.numList.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.application.MyApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactsListActivityTest {

    private StubServer server;

    /** One directory entry as contacts.json holds it. */
    public static String entry(String id, String cateId, String name, String phone, String mobile, String location) {
        // Values are put into the JSON as they are, so none may contain a double quote or a
        // backslash. The email, url and detail fields are derived from the id and name.
        return "{\"id\":\"" + id + "\",\"cateid\":\"" + cateId + "\",\"classname\":\"" + name + "\",\"fixedphone\":\"" + phone
                + "\",\"mobilephone\":\"" + mobile + "\",\"email\":\"" + id + "@city.example\",\"url\":\"http://www.city.example/" + id
                + "\",\"detail\":\"<p>" + name + "介绍</p>\",\"location\":\"" + location + "\",\"classpic\":\"\"}";
    }

    /** contacts.json with the given groups (cateid, parid, name triples) and entries. */
    public static String contacts(String[] groups, String... entries) {
        // groups is read three items at a time, so its length must be a multiple of 3. Empty
        // arrays give empty groups or entries lists.
        StringBuilder json = new StringBuilder("{\"groups\":[");
        for (int i = 0; i < groups.length; i += 3) {
            json.append(i > 0 ? "," : "").append("{\"cateid\":\"").append(groups[i]).append("\",\"parid\":\"").append(groups[i + 1])
                    .append("\",\"name\":\"").append(groups[i + 2]).append("\",\"picurl\":\"\"}");
        }
        return json.append("],\"entries\":[").append(String.join(",", entries)).append("]}").toString();
    }

    static Intent open(Class<?> screen, String cateId, String title) {
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("cateid", cateId).putExtra("title", title);
    }

    @After
    public void tearDown() {
        server.stop();
        // The test sets the device position in static fields of MyApplication; resetting them here
        // keeps that position from carrying over into other tests.
        MyApplication.latitude = 0;
        MyApplication.longitude = 0;
    }

    @Test
    public void pagesTheGroupsNumbersWithTheirDistance() throws Exception {
        String[] entries = new String[12];
        for (int i = 0; i < 12; i++) {
            // Ids and names run from 910/单位10 to 921/单位21. Only the first entry gets a location,
            // which lies 0.01 degree of longitude east of the device.
            entries[i] = entry("9" + (10 + i), "9", "单位" + (10 + i), "025-800" + (10 + i), "", i == 0 ? "32.0603,118.8069" : "");
        }
        // Entry 911 is replaced by one placed 0.03 degree east.
        entries[1] = entry("911", "9", "单位11", "025-80011", "", "32.0603,118.8269");
        server = Harness.server("contacts", contacts(new String[0], entries));
        MyApplication.latitude = 32.0603;
        MyApplication.longitude = 118.7969;
        final ContactsListActivity activity = Robolectric.buildActivity(ContactsListActivity.class,
                open(ContactsListActivity.class, "9", "市级部门")).setup().get();
        // Ten entries form the first page.
        Harness.waitFor(() -> activity.entities.size() == 10);
        assertEquals("市级部门", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        View row = activity.adapter.getView(0, null, activity.listView);
        assertEquals("单位10", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("025-80010", ((TextView) row.findViewById(R.id.tv_number)).getText().toString());
        // At this latitude 0.01 degree of longitude is roughly 940 m, which is shown in metres as
        // 943m. The 0.03 degree of the next row is about 2.8 km, which is shown in kilometres with
        // one decimal.
        assertEquals("943m", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
        assertEquals("2.8km", ((TextView) activity.adapter.getView(1, null, activity.listView).findViewById(R.id.tv_distance)).getText().toString());
        // The third entry has no location, so its distance view is hidden.
        assertEquals(View.GONE, activity.adapter.getView(2, null, activity.listView).findViewById(R.id.tv_distance).getVisibility());

        // Loading more fetches page two, which holds the last two entries.
        new ListLoadMoreListener(activity).onLoadMore();
        Harness.waitFor(() -> activity.entities.size() == 12);
        new ListLoadMoreListener(activity).onLoadMore();
        // A further load finds nothing, shows the no-more toast, and leaves page at 2 and the list
        // at 12 entries.
        Harness.waitFor(() -> "没有更多了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(12, activity.entities.size());
        assertEquals(2, activity.page);

        // List row 12 is entry index 11, id 921; the detail intent carries that id in cateid.
        activity.listView.performItemClick(null, 1 + 11, 0);// row 0 is the refresh header
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("921", detail.getStringExtra("cateid"));
        assertEquals("单位21", detail.getStringExtra("title"));
    }
}
