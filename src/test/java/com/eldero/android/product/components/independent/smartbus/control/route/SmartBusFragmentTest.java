/*
 * Hosts the smart bus hub in the wrapper activity and lets BusTests.idle deliver the location fix.
 * The first test checks that the fix lands in MyApplication's locationInfo, its static longitude
 * and the mapinfo preferences. It then checks that the hub builds a three-page pager whose
 * transfer page receives the city. The second test removes the hub before idling and expects no
 * city to be stored.
 */
package com.eldero.android.product.components.independent.smartbus.control.route;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.independent.smartbus.BusTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SmartBusFragmentTest {

    @Test
    public void locatesTheUserThenShowsTheThreeSearches() {
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        // the home menu's smart bus entry (hudong type 8)
        Fragment hub = new FragmentFactory(activity, null).createHudongFragment(8, "", 1, "8", "公交查询");
        // commitNow attaches the fragment synchronously, so its view exists before idling.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, hub).commitNow();
        BusTests.idle();

        MyApplication app = (MyApplication) activity.getApplication();
        assertEquals("南京市", app.locationInfo.get("city"));
        // A 1e-9 tolerance treats the coordinates as exact copies of the location data.
        assertEquals(32.0455, ((LatLng) app.locationInfo.get("latlng")).latitude, 1e-9);
        assertEquals(118.7885, MyApplication.longitude, 1e-9);
        assertEquals("江苏省南京市玄武区中山路18号",
                activity.getSharedPreferences("mapinfo", 0).getString("locationName", null));
        ViewPager pager = (ViewPager) hub.getView().findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Child fragment 1 is the transfer search, and its city comes from the fix.
        assertEquals("南京市", ((TransferFragment) hub.getChildFragmentManager().getFragments().get(1)).city);
    }

    @Test
    public void leavingBeforeTheFixStopsLocating() {
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        Fragment hub = new FragmentFactory(activity, null).createHudongFragment(8, "", 1, "8", "公交查询");
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, hub).commitNow();
        // The hub is removed before idling, so no fix is stored once locating stops.
        activity.getSupportFragmentManager().beginTransaction().remove(hub).commitNow();
        BusTests.idle();

        assertNull(((MyApplication) activity.getApplication()).locationInfo.get("city"));
    }
}
