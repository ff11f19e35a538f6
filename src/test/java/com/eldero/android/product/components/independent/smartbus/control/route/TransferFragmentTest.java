/*
 * Hosts TransferFragment with a city argument after BusTests.located, then drives its start and
 * end boxes. Typing in the end box fills the suggestion list, and picking a suggestion fills the
 * box. The route buttons start a plan screen with a bundle and add the end to PoiAdapter history;
 * the swap button exchanges the two boxes. Other tests check that focus on the start box clears
 * the suggestions, and that an empty end is refused while saved history is listed and can be
 * cleared.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.independent.smartbus.BusTests;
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
public class TransferFragmentTest {

    @Test
    public void suggestsSwapsPlansAndKeepsTheDestinations() {
        // The located fix provides the default start text that the plan bundle reports.
        BusTests.located();
        WrapFragmentActivity activity = BusTests.host(new TransferFragment(), "city", "南京市");
        EditText start = (EditText) activity.findViewById(R.id.et_hint01);
        EditText end = (EditText) activity.findViewById(R.id.et_hint02);
        ListView list = (ListView) activity.findViewById(R.id.lv_history02);

        end.setText("夫子");
        // Suggestions arrive asynchronously, so idling is needed before the list is read.
        BusTests.idle();
        assertEquals("夫子庙公交车站", ((BusStationEntity) list.getItemAtPosition(0)).getName());
        // A null view is enough here, because the item click picks the station by position.
        list.performItemClick(null, 0, 0);
        assertEquals("夫子庙公交车站", end.getText().toString());

        activity.findViewById(R.id.ibtn_bus).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // next button's start.
        Intent bus = shadowOf(activity).getNextStartedActivity();
        Bundle plan = bus.getBundleExtra("bundle");
        // The start box was never typed in, so the start word is the located default.
        assertEquals("我的位置", plan.getString("startword"));
        assertEquals("夫子庙公交车站", plan.getString("endword"));
        assertEquals("夫子庙公交车站", new PoiAdapter(activity).getHistory(4).get(0).getName());

        activity.findViewById(R.id.ibtn_car).performClick();
        // The car and walk plans differ from the bus plan only by maptype, 2 and 4 here.
        assertEquals(2, shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getInt("maptype"));
        activity.findViewById(R.id.ibtn_walk).performClick();
        assertEquals(4, shadowOf(activity).getNextStartedActivity().getBundleExtra("bundle").getInt("maptype"));

        activity.findViewById(R.id.ibtn_exchange).performClick();
        assertEquals("夫子庙公交车站", start.getText().toString());
        assertEquals("我的位置", end.getText().toString());
    }

    @Test
    public void focusingTheStartDropsTheEndsSuggestions() {
        BusTests.located();
        WrapFragmentActivity activity = BusTests.host(new TransferFragment(), "city", "南京市");
        EditText start = (EditText) activity.findViewById(R.id.et_hint01);
        EditText end = (EditText) activity.findViewById(R.id.et_hint02);
        ListView list = (ListView) activity.findViewById(R.id.lv_history02);
        end.requestFocus();
        // With focus on the end box, its suggestions fill the list: one station for this prefix.
        end.setText("夫子");
        BusTests.idle();
        assertEquals(1, list.getCount());

        start.requestFocus();
        // Moving focus to the start box empties the list at once, without idling.
        assertEquals(0, list.getCount());
    }

    @Test
    public void emptyEndsAreRefusedAndHistoryIsCleared() {
        BusTests.located();
        BusStationEntity kept = new BusStationEntity();
        kept.setName("鼓楼");
        // History saved before the fragment opens is listed while the end box is empty.
        new PoiAdapter(RuntimeEnvironment.getApplication()).insertHistory(kept);
        WrapFragmentActivity activity = BusTests.host(new TransferFragment(), "city", "南京市");
        ListView list = (ListView) activity.findViewById(R.id.lv_history02);
        assertEquals("鼓楼", ((BusStationEntity) list.getItemAtPosition(0)).getName());

        activity.findViewById(R.id.ibtn_bus).performClick();
        assertEquals("起点和终点都不能为空", ShadowToast.getTextOfLatestToast());
        // A refused plan starts no activity, so the queue of started intents is empty.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.tv_clear_history).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }
}
