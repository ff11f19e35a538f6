/*
 * Searches for stations named 新街口 and checks that both matching stations are listed, in either
 * order, below the pull-to-refresh header. Opening one starts the station screen for that name. It
 * also saves the name to the history PoiAdapter reads back, the same history the station search
 * page shows.
 */
package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.BusTests;
import com.eldero.android.product.components.independent.smartbus.db.PoiAdapter;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartBusStationListActivityTest {

    @Test
    public void listsTheStationsFoundAndRemembersTheOneOpened() {
        BusTests.located();
        Intent intent = new Intent().putExtra("message", "新街口").putExtra("title", "新街口")
                .putExtra("searchType", 0).putExtra("type", 3);
        SmartBusStationListActivity activity = Robolectric.buildActivity(SmartBusStationListActivity.class, intent)
                .setup().get();
        // Lets the posted search results arrive and the list lay out before it is read.
        BusTests.idle();
        ListView list = (ListView) activity.findViewById(R.id.bus_listview);
        // row 0 is the pull-to-refresh header; the rows have no fixed order
        String first = ((BusStationEntity) list.getItemAtPosition(1)).getName();
        String second = ((BusStationEntity) list.getItemAtPosition(2)).getName();
        // Compared as sets because the two rows may come in either order.
        assertEquals(new HashSet<String>(Arrays.asList("新街口公交车站", "新街口地铁站")),
                new HashSet<String>(Arrays.asList(first, second)));

        // Opens whichever station landed in row 1.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartBusStationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(first, next.getStringExtra("message"));
        // A new PoiAdapter reads the saved history, which proves the opened station was stored,
        // and stored first.
        assertEquals(first, new PoiAdapter(activity).getHistory(2).get(0).getName());
    }
}
