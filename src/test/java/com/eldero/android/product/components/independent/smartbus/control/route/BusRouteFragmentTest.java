/*
 * Types a line name on the main bus screen opened with type 1 and runs the line search. The
 * station screen must then start in searchType 1, with the names found passed in its search extra
 * for it to split into rows.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.widget.EditText;

import com.eldero.android.R;
import com.eldero.android.product.components.independent.smartbus.BusTests;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusMainActivity;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BusRouteFragmentTest {

    @Test
    public void findsTheLinesOfAName() {
        BusTests.located();
        SmartBusMainActivity activity = Robolectric.buildActivity(SmartBusMainActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        ((EditText) activity.findViewById(R.id.et_line)).setText("2号线");
        // Starts the search for the typed name.
        activity.findViewById(R.id.btn_line_search).performClick();
        // Lets the line search answer before the started activity is read.
        BusTests.idle();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartBusStationActivity.class.getName(), next.getComponent().getClassName());
        // The default of 0 makes an absent extra fail the check.
        assertEquals(1, next.getIntExtra("searchType", 0));
        // The typed 2号线 matches only the subway line here, so the extra holds one name and no
        // semicolon.
        assertEquals("地铁2号线", next.getStringExtra("search"));
    }
}
