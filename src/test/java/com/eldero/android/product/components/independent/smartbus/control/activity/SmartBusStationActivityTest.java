/*
 * Checks the screen that lists bus lines in its two modes. With searchType 0 it looks up the lines
 * stopping at the named station. With searchType 1 it splits the search extra on semicolons into
 * rows. Position 0 is not a line in either mode, so the first line is at position 1, and tapping a
 * line opens the line screen with that name as its message.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.widget.ListView;

import com.eldero.android.product.components.independent.smartbus.BusTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartBusStationActivityTest {

    private SmartBusStationActivity open(Intent intent) {
        BusTests.located();
        SmartBusStationActivity activity = Robolectric.buildActivity(SmartBusStationActivity.class, intent).setup().get();
        // Runs the posted search results and layout passes before the list is read.
        BusTests.idle();
        return activity;
    }

    @Test
    public void listsTheLinesStoppingAtAStationAndOpensOne() {
        SmartBusStationActivity activity = open(new Intent().putExtra("message", "新街口公交车站")
                .putExtra("title", "新街口公交车站").putExtra("searchType", 0).putExtra("type", 3));
        ListView list = activity.listView;
        // Rows 1 and 2 hold the two lines that stop at this station.
        assertEquals("1路", list.getItemAtPosition(1));
        assertEquals("2路", list.getItemAtPosition(2));

        // Tapping row 2 opens the line screen for that line.
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartBusLineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2路", next.getStringExtra("message"));
    }

    @Test
    public void listsTheLinesItWasGiven() {
        SmartBusStationActivity activity = open(new Intent().putExtra("title", "1路")
                .putExtra("searchType", 1).putExtra("search", "1路;地铁1号线"));
        // The extra "1路;地铁1号线" yields rows 1 and 2, so the second name is at position 2.
        assertEquals("地铁1号线", activity.listView.getItemAtPosition(2));
    }
}
