/*
 * Runs the subscription browser against a stub server seeded with the class and resource lists
 * defined in SubscribeMyListActivityTest, and follows one resource through subscribe and
 * unsubscribe. The activity fills classifyList and infoList from the server, and a class click
 * narrows infoList. A click on a row's subscribe area adds to or removes from the server's
 * subscription store, which the test reads back.
 */
package com.eldero.android.product.components.base.subscribe.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SubscribeListActivityTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void subscribesAndUnsubscribesAResourceOfAClass() throws Exception {
        server = Harness.server("flagOnly", SubscribeMyListActivityTest.CLASSES,
                "flagOnlyAlt", SubscribeMyListActivityTest.RESOURCES);
        Intent intent = new Intent().putExtra("loginid", "amy");
        final SubscribeListActivity activity = Robolectric.buildActivity(SubscribeListActivity.class, intent).setup().get();
        // Two classes, and two resources because the first class, News, holds 101 and 102.
        Harness.waitFor(() -> activity.classifyList.size() == 2 && activity.infoList.size() == 2);
        assertEquals(View.VISIBLE, activity.contentLayout.getVisibility());

        ListView classes = (ListView) activity.findViewById(R.id.subscribe_classify_listview);
        // Position 1 is the Services class, whose only resource is Guides (201).
        classes.performItemClick(null, 1, 1);
        assertEquals(1, activity.infoList.size());
        assertEquals("Guides", activity.infoList.get(0).getResourceName());

        final ListView infos = (ListView) activity.findViewById(R.id.subscribe_info_listview);
        // A ListView has no child views until it is measured and laid out, so without these two
        // calls getChildAt(0) would return null.
        infos.measure(0, 0);
        infos.layout(0, 0, 480, 800);
        infos.getChildAt(0).findViewById(R.id.subscribe_rl).performClick();
        Harness.waitFor(() -> activity.infoList.get(0).isSubscribed());
        assertEquals("201", server.stored("subscription").get(0).get("resourceid"));
        // Subscribing also sets the static needRefresh flag of SubscribeMyListActivity.
        assertTrue(SubscribeMyListActivity.needRefresh);

        // A second click on the same row toggles back and removes the stored subscription.
        infos.getChildAt(0).findViewById(R.id.subscribe_rl).performClick();
        Harness.waitFor(() -> !activity.infoList.get(0).isSubscribed());
        assertEquals(0, server.stored("subscription").size());
    }
}
