package com.eldero.android.product.components.independent.smartbus;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.baidu.mapapi.model.LatLng;
import com.eldero.android.R;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Shared by the smart bus tests. The Baidu stand-ins answer from stubs/data/baidu.json (Nanjing). */
public class BusTests {

    /** What LocationHelper leaves after a fix from the stand-in data. */
    public static void located() {
        // Fills the application's location info with a city and coordinates, as the bus pages read
        // them.
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        app.locationInfo.put("city", "南京市");
        app.locationInfo.put("latlng", new LatLng(32.0455, 118.7885));
    }

    /** Runs what the stand-ins posted, and the layout passes. */
    public static void idle() {
        // Each pass moves the clock 300 ms and runs what is due. Work posted during one pass runs
        // in the next.
        for (int i = 0; i < 3; i++) {
            ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        }
    }

    /** Shows the fragment in WrapFragmentActivity, with the given string arguments. */
    public static WrapFragmentActivity host(Fragment fragment, String... keysAndValues) {
        Bundle args = new Bundle();
        // Keys and values alternate. An odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            args.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        fragment.setArguments(args);
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its view exists before idle runs.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commitNow();
        idle();
        return activity;
    }
}
