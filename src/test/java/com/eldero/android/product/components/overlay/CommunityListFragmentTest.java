package com.eldero.android.product.components.overlay;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class CommunityListFragmentTest {

    @Test
    public void locatesListsTheCommunitiesAndMarksThemOnTheStreetView() {
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class,
                new Intent().putExtra("type", 11)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        ListView list = (ListView) activity.findViewById(R.id.lv_community);
        assertEquals(3, list.getCount());
        assertEquals("金陵小区  珠江路66号", list.getItemAtPosition(0));
        ViewGroup streetView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.fl_street_view)).getChildAt(0);
        assertEquals(3, streetView.getChildCount());

        View marker = streetView.getChildAt(2);
        CharSequence key = marker.getContentDescription();
        marker.performClick();
        // a tapped marker gets a new image (a new key)
        assertNotEquals(key, marker.getContentDescription());
    }
}
