/*
 * Starts the wrapper activity with type 11 so it shows the community list. It advances the main
 * looper by a second for the location fix and place search, then checks the list rows and the
 * street-view markers, one per community. One test removes the fragment before the fix and expects
 * no stored city. Another points the place data at a temporary JSON file with a single community
 * and checks that tapping its marker changes the marker's content description.
 */
package com.eldero.android.product.components.overlay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class CommunityListFragmentTest {

    @Test
    public void locatesListsTheCommunitiesAndMarksThemOnTheStreetView() {
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class,
                new Intent().putExtra("type", 11)).setup().get();
        // One second of looper time lets the delayed fix and the place results arrive.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ListView list = (ListView) activity.findViewById(R.id.lv_community);
        assertEquals(3, list.getCount());
        // Each row joins the community name and its address with two spaces.
        assertEquals("金陵小区  珠江路66号", list.getItemAtPosition(0));
        ViewGroup streetView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_street_view)).getChildAt(0);
        // The street view's first child holds one marker per listed community.
        assertEquals(3, streetView.getChildCount());
    }

    @Test
    public void leavingBeforeTheFixStopsLocating() {
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        CommunityListFragment fragment = new CommunityListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commitNow();
        // The fragment is removed before idling, so no city reaches MyApplication.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertNull(((MyApplication) activity.getApplication()).locationInfo.get("city"));
    }

    @Test
    public void aTapOnTheOnlyCommunityGivesItANewImage() throws Exception {
        File dir = Files.createTempDirectory("baidu").toFile();
        // Harness.write stores the text as baidu.json in dir, which is the file the property below
        // names.
        Harness.write(dir, "baidu", "{\"location\": {\"city\": \"南京市\", \"latitude\": 32.0455, \"longitude\": 118.7885},"
                + " \"places\": [{\"name\": \"金陵小区\", \"city\": \"南京市\", \"type\": \"POINT\", \"address\": \"珠江路66号\","
                + " \"latitude\": 32.0500, \"longitude\": 118.7900}]}");
        // The property is set before the activity starts, so the location and place lookups read
        // this file.
        System.setProperty("baidu.data", new File(dir, "baidu.json").getPath());
        try {
            WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class,
                    new Intent().putExtra("type", 11)).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View marker = ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_street_view)).getChildAt(0)).getChildAt(0);
            // The content description serves as the marker's image key.
            CharSequence key = marker.getContentDescription();
            marker.performClick();
            // a tapped marker gets a new image (a new key)
            assertNotEquals(key, marker.getContentDescription());
        } finally {
            // Cleared in finally so later tests go back to the default place data even if an
            // assertion fails.
            System.clearProperty("baidu.data");
        }
    }
}
