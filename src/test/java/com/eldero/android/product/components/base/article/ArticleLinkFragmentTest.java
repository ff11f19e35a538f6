/*
 * Exercises two web pages hosted in WrapFragmentActivity under Robolectric: the link page opened
 * by intent type 9, and the interaction page that FragmentFactory.createHudongFragment builds. The
 * first test checks that the URL and title come from the nested bundle and that tapping back
 * finishes the activity with result 33 and "readok". The second checks that the loaded URL gains
 * client parameters and a token derived from its own uniquecode, and that the page script can
 * close the activity. pageSays stands in for page script by calling the registered JavaScript
 * bridge through reflection.
 */
package com.eldero.android.product.components.base.article;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.FragmentFactory;
import com.eldero.android.product.components.WrapFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web link page (type 9) and the interaction H5 page (hudong types 1-3). */
@RunWith(RobolectricTestRunner.class)
public class ArticleLinkFragmentTest {

    /** What the page's script calls: window.methods.onAction(name). */
    private static void pageSays(WebView webView, String action) throws Exception {
        // Robolectric's shadow WebView returns the object the fragment registered under the name
        // "methods", which page script reaches as window.methods.
        Object bridge = shadowOf(webView).getJavascriptInterface("methods");
        Method onAction = bridge.getClass().getMethod("onAction", String.class);
        // Without setAccessible the reflective call would fail if the bridge's class is not
        // public.
        onAction.setAccessible(true);
        onAction.invoke(bridge, action);
        // Settling runs any posted work, so effects of the action, such as finishing the activity,
        // are visible to the caller's assertions.
        Harness.settle();
    }

    @Test
    public void linkPageLoadsTheUrlAndBackReturnsReadOk() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("hudongurl", "http://www.news-portal.example/orig/1001.html");
        bundle.putString("title", "原文");
        // WrapFragmentActivity reads "type" to choose the page and passes the nested "bundle"
        // extra on to it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WrapFragmentActivity.class)
                .putExtra("type", 9).putExtra("bundle", bundle);
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class, intent).setup().get();
        // The hosted fragment sits in container R.id.main_fram.
        View page = activity.getSupportFragmentManager().findFragmentById(R.id.main_fram).getView();

        WebView webView = (WebView) page.findViewById(R.id.content_webview1);
        assertEquals("http://www.news-portal.example/orig/1001.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("原文", ((TextView) page.findViewById(R.id.title_txt)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.top_arrow_back_img).getVisibility());

        // The click goes to the back row top_back_rl, not to the arrow image checked above.
        page.findViewById(R.id.top_back_rl).performClick();

        assertTrue(activity.isFinishing());
        // Result code 33 with "readok" is the same pair the list tests send back through
        // receiveResult to mark a row read.
        assertEquals(33, shadowOf(activity).getResultCode());
        assertEquals("readok", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void interactionPageGetsTheSignedUrlAndThePageCanGoBack() throws Exception {
        WrapFragmentActivity activity = Robolectric.buildActivity(WrapFragmentActivity.class).setup().get();
        Fragment fragment = new FragmentFactory(activity, new Handler())
                .createHudongFragment(1, "http://www.portal.example/h5/talk.html?id=7", 0, "301", "在线访谈");
        // commitNow attaches the fragment synchronously, so its view and WebView exist on the next
        // line.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.main_fram, fragment).commitNow();
        WebView webView = (WebView) fragment.getView().findViewById(R.id.content_webview);

        String url = shadowOf(webView).getLastLoadedUrl();
        // The URL already has a query, so the parameters are appended with "&" in this fixed
        // order, ending at uniquecode, whose value changes per load.
        assertTrue(url, url.startsWith("http://www.portal.example/h5/talk.html?id=7&clienttype=" + AppConfig.CLIENT_TYPE
                + "&uuid=" + AppConfig.UUID + "&siteid=" + AppConfig.SITE_ID + "&version=" + AppConfig.VERSION + "&uniquecode="));
        // The regex keeps only the digits between "&uniquecode=" and the next "&". For example,
        // "...&uniquecode=12345&tokenuuid=ab" yields "12345".
        String time = url.replaceAll(".*&uniquecode=(\\d+)&.*", "$1");
        // The token must be StringUtils.encrypt of uniquecode, then the literal, then
        // AppConfig.UUID, joined in that order. A different order gives a different token.
        assertTrue(url.endsWith("&tokenuuid=" + StringUtils.encrypt(time + "TOKEN_SALT_PLACEHOLDER" + AppConfig.UUID)));

        // The "back" action from the page must finish the host activity.
        pageSays(webView, "back");
        assertTrue(activity.isFinishing());
    }
}
