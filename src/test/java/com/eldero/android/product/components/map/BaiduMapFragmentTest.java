/*
 * Checks the map directions screen that WrapFragmentActivity shows for type 10. It builds a
 * driving-directions address with the place saved in the mapinfo preferences as origin and the
 * bundle's place as destination, then loads it in a WebView. Once the page finishes its dialog is
 * no longer showing, and the back, forward and refresh buttons act on the WebView. A back press
 * finishes the activity with result code 33.
 */
package com.eldero.android.product.components.map;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.eldero.android.R;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaiduMapFragmentTest {

    @Test
    public void loadsTheDirectionsFromTheSavedPlaceAndBrowses() {
        // The origin comes from these preferences, not from the intent.
        RuntimeEnvironment.getApplication().getSharedPreferences("mapinfo", 0).edit().putString("latitude", "32.0455")
                .putString("longitude", "118.7885").putString("locationName", "中山路18号").commit();
        Bundle bundle = new Bundle();
        bundle.putString("latitude", "32.02");
        bundle.putString("longitude", "118.788");
        bundle.putString("address", "夫子庙");
        // WrapFragmentActivity type 10 with the destination in its bundle
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class,
                new Intent().putExtra("type", 10).putExtra("bundle", bundle)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView web = shadowOf(webView);
        // The origin's coordinates and name come from mapinfo, the destination's from the bundle,
        // and the remaining query values are fixed by the fragment.
        assertEquals("http://api.map.baidu.com/direction?origin=latlng:32.0455,118.7885|name:中山路18号"
                + "&destination=latlng:32.02,118.788|name:夫子庙&mode=driving&region=南京"
                + "&output=html&src=示例开发者|微门户3.0.0", web.getLastLoadedUrl());

        // Marks back history as available, so the back button's goBack call can be counted.
        web.setCanGoBack(true);
        // Calls the fragment's own page-finished callback, which must leave the latest dialog
        // closed.
        web.getWebViewClient().onPageFinished(webView, web.getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.webview_goback_btn).performClick();
        activity.findViewById(R.id.webview_forword_btn).performClick();
        activity.findViewById(R.id.webview_refresh_btn).performClick();
        assertEquals(1, web.getGoBackInvocations());
        // No forward call: only back history was marked available, and the forward button does
        // nothing without it.
        assertEquals(0, web.getGoForwardInvocations());
        assertEquals(1, web.getReloadInvocations());

        activity.onBackPressed();
        // A back press finishes with result 33 instead of stepping back in the WebView.
        assertEquals(33, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
