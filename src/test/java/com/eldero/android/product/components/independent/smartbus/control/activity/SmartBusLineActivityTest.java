package com.eldero.android.product.components.independent.smartbus.control.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.BusTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmartBusLineActivityTest {

    /**
     * Reads a text view inside a fragment's own view.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void showsBothDirectionsOfTheLineAndItsMap() {
        // The line screen reads the city and position set here.
        BusTests.located();
        ActivityController<SmartBusLineActivity> controller = Robolectric.buildActivity(SmartBusLineActivity.class,
                new Intent().putExtra("message", "1路").putExtra("title", "1路")).setup();
        controller.pause().resume(); // a resume shows one line page, not another over it
        SmartBusLineActivity activity = controller.get();
        BusTests.idle();
        // Only one fragment exists, so the pause and resume did not add a second line page.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());

        Fragment classify = activity.getSupportFragmentManager().findFragmentById(R.id.demo);
        // the pager's pages: 上行 (BusLineFragment), 下行 (BusStationFragment)
        Fragment up = classify.getChildFragmentManager().getFragments().get(0);
        Fragment down = classify.getChildFragmentManager().getFragments().get(1);
        // Each direction names its first and last stop in order, and both directions count seven
        // stops.
        assertEquals("1路(南京站-夫子庙)  共7站", text(up, R.id.tv_line_name));
        assertEquals("1路(夫子庙-南京站)  共7站", text(down, R.id.tv_line_name));
        // The down list starts at its first stop, which is the up direction's last stop.
        assertEquals("夫子庙", ((ListView) down.getView().findViewById(R.id.lv_line_stations)).getItemAtPosition(0));

        classify.getView().findViewById(R.id.tv_map).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartBusMainActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("1路", map.getBundleExtra("bundle").getString("keyword"));
        // Map type 1 is the line-map mode, which
        // StationSearchFragment2Test.showsTheStationsOfALine also opens.
        assertEquals(1, map.getBundleExtra("bundle").getInt("maptype"));
    }
}
