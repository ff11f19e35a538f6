/*
 * Robolectric tests for the transit plan screen of SmartBusMainActivity. The `open` helper builds
 * the activity from a type 5 intent whose bundle carries the start place, the end place and a plan
 * index, then lets pending work finish. An index of -1 gives the list of plans. A real index gives
 * the steps of that one plan. Tapping a plan in the list starts another type 5 activity whose
 * bundle carries the tapped index.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.search.route.TransitRouteLine;
import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.BusTests;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.model.entity.RouteStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransitRouteFragmentTest {

    /** SmartBusMainActivity type 5, as TransferFragment's bus button and RouteItemClickListener open it. */
    private SmartBusMainActivity open(String from, String to, int index) {
        // This runs before the activity is built, because `setup()` starts the screen at once and
        // it must already see this state.
        BusTests.located();
        Bundle bundle = new Bundle();
        bundle.putInt("maptype", 3);
        bundle.putString("startword", from);
        bundle.putString("endword", to);
        bundle.putInt("index", index);
        SmartBusMainActivity activity = Robolectric.buildActivity(SmartBusMainActivity.class,
                new Intent().putExtra("type", 5).putExtra("bundle", bundle)).setup().get();
        // Assertions run only after the work queued during setup has been run, so the list is
        // already filled when `open` returns.
        BusTests.idle();
        return activity;
    }

    @Test
    public void listsThePlansAndOpensOne() {
        SmartBusMainActivity activity = open("总统府", "夫子庙", -1);
        ListView list = (ListView) activity.findViewById(R.id.bus_listview);
        // row 0 is the pull-to-refresh header; only line 3 stops within walking reach of both ends
        assertEquals(2, list.getCount());
        TransitRouteLine plan = (TransitRouteLine) list.getItemAtPosition(1);
        assertEquals("坐3路,经过1站,到达夫子庙", plan.getAllStep().get(1).getInstructions());

        // List position 1 must reach the detail screen as plan index 1 in the started intent's
        // bundle.
        list.performItemClick(null, 1, 1);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(5, detail.getIntExtra("type", 0));
        assertEquals(1, detail.getBundleExtra("bundle").getInt("index"));
    }

    @Test
    public void showsTheStepsOfOnePlan() {
        SmartBusMainActivity activity = open("我的位置", "夫子庙", 1);
        ListView list = (ListView) activity.findViewById(R.id.bus_listview);
        // The header again takes row 0, so rows 1 and 2 are the walking step and the riding step
        // of plan 1.
        RouteStep walk = (RouteStep) list.getItemAtPosition(1);
        RouteStep ride = (RouteStep) list.getItemAtPosition(2);
        assertTrue(walk.getInstructions(), walk.getInstructions().startsWith("步行"));
        assertEquals("1路", walk.getRouteNames());
        assertEquals("夫子庙", ride.getDestination());
        assertEquals("2站", ride.getPassStations());
        // The detail screen is the fragment in the `R.id.demo` container, and its map button is
        // shown for a single plan.
        View fragmentView = activity.getSupportFragmentManager().findFragmentById(R.id.demo).getView();
        assertEquals(View.VISIBLE, fragmentView.findViewById(R.id.tv_map).getVisibility());
    }

    @Test
    public void noRouteShowsNoData() {
        // 中山陵 lies beyond walking reach of every line
        assertEquals(View.VISIBLE, open("中山陵", "夫子庙", -1).findViewById(R.id.ll_nodata).getVisibility());
    }
}
