/*
 * Checks the my-subscriptions list. It seeds the stub server with classes, resources and
 * subscription rows for the default user, then reads, pins and opens entries. subscribe adds rows
 * straight to the server's subscription store, so it must run after the server is created and
 * before the activity is built. title maps a data row to a list position that lies past the header
 * views.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.content.Intent;
import android.widget.ListView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscribeMyListActivityTest {

    /**
     * Three resources in two classes, ordered by orderid. SubscribeListActivityTest reuses this
     * string and CLASSES, so a change here also moves that test's counts.
     */
    static final String RESOURCES = "{\"resource\":["
            + "{\"resourceid\":\"101\",\"resourcename\":\"Local news\",\"classid\":\"1\",\"orderid\":1,\"resourcetype\":\"1\"},"
            + "{\"resourceid\":\"102\",\"resourcename\":\"World news\",\"classid\":\"1\",\"orderid\":2,\"resourcetype\":\"1\"},"
            + "{\"resourceid\":\"201\",\"resourcename\":\"Guides\",\"classid\":\"2\",\"orderid\":3,\"resourcetype\":\"1\"}]}";
    static final String CLASSES = "{\"classify\":[{\"classid\":\"1\",\"classname\":\"News\"},{\"classid\":\"2\",\"classname\":\"Services\"}]}";

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Each row carries the default user id, and topid starts at 0; pinning below turns it to 1.
     */
    private void subscribe(String resId) {
        HashMap<String, String> sub = new HashMap<String, String>();
        sub.put("loginid", AppConfig.DEFAULT_USER_ID);
        sub.put("resourceid", resId);
        sub.put("topid", "0");
        server.stored("subscription").add(sub);
    }

    /**
     * Data row 0 sits after the header views, so with one header it is list position 1.
     */
    private String title(SubscribeMyListActivity activity, int row) {
        Object item = activity.listView.getItemAtPosition(row + activity.listView.getHeaderViewsCount());
        return ((SubscribeEntity) item).getResourceName();
    }

    @Test
    public void listsPinsAndOpensMySubscriptions() throws Exception {
        server = Harness.server("flagOnly", CLASSES, "flagOnlyAlt", RESOURCES);
        subscribe("101");
        subscribe("201");
        final SubscribeMyListActivity activity = Robolectric.buildActivity(SubscribeMyListActivity.class).setup().get();
        Harness.waitFor(() -> activity.subscribeList.size() == 2);
        // Before pinning, Local news (orderid 1) is ahead of Guides (orderid 3).
        assertEquals("Local news", title(activity, 0));

        ListView list = activity.listView;
        int guides = 1 + list.getHeaderViewsCount();
        // The long-click listener is called directly with a null view; it opens the dialog whose
        // stick button pins Guides.
        list.getOnItemLongClickListener().onItemLongClick(list, null, guides, 0);
        activity.dialog.getWindow().findViewById(R.id.dialog_stick).performClick();
        // The dialog closing marks the end of the pin request.
        Harness.waitFor(() -> !activity.dialog.isShowing());
        assertEquals("Guides", title(activity, 0));
        // Pinning moves Guides to the top and sets its topid to 1.
        assertEquals(1, activity.subscribeList.get(0).getTopid());

        // Opening the first row, which is now Guides, starts WrapFragmentActivity with from set to
        // classify and the resource passed as a ColumnEntity.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WrapFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("classify", intent.getStringExtra("from"));
        assertEquals("201", ((ColumnEntity) intent.getSerializableExtra("classifyEntity")).getResourceId());
    }
}
