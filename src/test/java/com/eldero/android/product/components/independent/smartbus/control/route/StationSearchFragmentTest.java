/*
 * Hosts the station search fragment in WrapFragmentActivity through BusTests.host, then checks its
 * search box and its history list. A blank name is refused with a toast and starts nothing, while
 * a name starts the station list with that name as its title. History comes from PoiAdapter, so a
 * station saved before show appears as a row, opens the station screen when tapped, and is removed
 * by the clear link.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.independent.smartbus.BusTests;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationActivity;
import com.eldero.android.product.components.independent.smartbus.control.activity.SmartBusStationListActivity;
import com.eldero.android.product.components.independent.smartbus.db.PoiAdapter;
import com.eldero.android.product.components.independent.smartbus.model.entity.BusStationEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StationSearchFragmentTest {

    /**
     * Set by show, and read by each test to find views and started intents.
     */
    private WrapFragmentActivity activity;

    private void show() {
        BusTests.located();
        activity = BusTests.host(new StationSearchFragment());
    }

    @Test
    public void anEmptyNameIsRefusedAndANameSearched() {
        show();
        activity.findViewById(R.id.btn_station_search).performClick();
        assertEquals("请输入站点名！", ShadowToast.getTextOfLatestToast());
        // Nothing was started, so the refused search did not reach the station list.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.et_hint)).setText("新街口");
        activity.findViewById(R.id.btn_station_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartBusStationListActivity.class.getName(), next.getComponent().getClassName());
        // The typed name is passed on as the list's title.
        assertEquals("新街口", next.getStringExtra("title"));
    }

    @Test
    public void historyIsShownOpenedAndCleared() {
        BusStationEntity station = new BusStationEntity();
        station.setName("鼓楼公交车站");
        // Saved before show so the fragment finds it when it builds its list.
        new PoiAdapter(RuntimeEnvironment.getApplication()).saveHistory(station);
        show();
        ListView history = (ListView) activity.findViewById(R.id.lv_history01);
        // One row: the station saved above.
        assertEquals(1, history.getAdapter().getCount());

        // Row 0 is the station itself, since this list has no header row.
        history.performItemClick(history.getChildAt(0), 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SmartBusStationActivity.class.getName(), next.getComponent().getClassName());
        // The saved name becomes the station screen's message.
        assertEquals("鼓楼公交车站", next.getStringExtra("message"));

        activity.findViewById(R.id.tv_clear_history).performClick();
        // Clearing empties the list's adapter immediately.
        assertEquals(0, history.getAdapter().getCount());
    }
}
