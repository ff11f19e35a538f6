/*
 * Opens the main bus screen in map mode (type 2) with a bundle that picks the map type and its
 * words, then reads the text the map fragment shows under the map. Map type 1 lists a line's
 * stations, 3 plans a transit trip, and 2 plans a drive that can go on to the navigation screen.
 * open keeps the activity so a test can read the intents it starts.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.BusTests;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.util.BNavigatorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationSearchFragment2Test {

    /**
     * Kept by open so a test can read the activities this screen starts.
     */
    private SmartBusMainActivity activity;

    /** SmartBusMainActivity type 2 with a map bundle, as the line, transfer and plan screens open it. */
    private View open(int mapType, String... keysAndValues) {
        BusTests.located();
        Bundle bundle = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // maptype picks what the map draws. Every bundle also sets index to 1.
        bundle.putInt("maptype", mapType);
        bundle.putInt("index", 1);
        activity = Robolectric.buildActivity(SmartBusMainActivity.class,
                new Intent().putExtra("type", 2).putExtra("bundle", bundle)).setup().get();
        BusTests.idle();
        // The map fragment sits in R.id.demo, and its view carries the info text.
        return activity.getSupportFragmentManager().findFragmentById(R.id.demo).getView();
    }

    private static String info(View map) {
        return ((TextView) map.findViewById(R.id.tv_map_info)).getText().toString();
    }

    @Test
    public void showsTheStationsOfALine() {
        View map = open(1, "keyword", "2路");
        // The info text gives the line, its two ends, then every stop in order joined with 、.
        assertEquals("2路(汉中门-明故宫)：汉中门、新街口、大行宫、西安门、明故宫", info(map));
    }

    @Test
    public void showsATransitPlan() {
        View map = open(3, "startword", "总统府", "endword", "夫子庙");
        // The plan text puts each step on its own line. The message argument prints the whole text
        // if the check fails.
        assertTrue(info(map), info(map).contains("\n坐3路,经过1站,到达夫子庙\n"));
    }

    @Test
    public void drivesThenNavigates() {
        View map = open(2, "startword", "我的位置", "endword", "南京博物院");
        // The drive summary gives the distance in kilometres, and the navigator gives the same
        // route in metres: 3.294 km is 3294 m.
        assertTrue(info(map), info(map).startsWith("我的位置 → 南京博物院\n全程3.294公里"));
        map.findViewById(R.id.btn_navigation).performClick();
        BusTests.idle();

        Intent navigation = shadowOf(activity).getNextStartedActivity();
        assertEquals(BNavigatorActivity.class.getName(), navigation.getComponent().getClassName());
        // Builds the navigation activity from the intent the button started, so the test can check
        // what it shows.
        BNavigatorActivity navigator = Robolectric.buildActivity(BNavigatorActivity.class, navigation).setup().get();
        // The guide text is the first child placed in the navigator frame.
        TextView guide = (TextView) ((android.view.ViewGroup) navigator.findViewById(R.id.fl_navigator)).getChildAt(0);
        assertEquals("从我的位置到南京博物院，全程3294米", guide.getText().toString());
        navigator.findViewById(R.id.btn_navigator_exit).performClick();
        // Exit finishes the navigator.
        assertTrue(navigator.isFinishing());
    }
}
