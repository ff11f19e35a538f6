/*
 * Drives the splash screen against a stub server that serves a two-image splash list, and checks
 * the result by reading the SplashFragment's fields. Each test calls start, which creates the
 * server and the SplashActivity and returns the fragment the activity hosts. tearDown stops the
 * server that start created, so every test must call start first. The image checks wait for the
 * fragment's hasCache flag and then idle the main looper before they read captions, drawables or
 * cache paths.
 */
package com.eldero.android.product.components.base.splash.fragment;

import android.content.Intent;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.RealViewAnimator;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.application.control.activity.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode lets Robolectric decode the served images, so drawable widths come from the
 * real files. The RealViewAnimator shadow is set for the view animators the switchers use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = RealViewAnimator.class)
public class SplashFragmentTest {

    /**
     * Two entries, each an image URL and its caption; the first test expects imageCount 2 from
     * this.
     */
    private static final String SPLASH = "{\"resource\":[{\"imgurl\":\"http://api.portal.example/images/one.png\",\"text\":\"First caption\"},"
            + "{\"imgurl\":\"http://api.portal.example/images/two.png\",\"text\":\"Second caption\"}]}";

    private StubServer server;
    private SplashActivity activity;

    /**
     * A null splashJson starts the server with no data; otherwise the JSON is served under the
     * name plain. The fragment is taken as the first one in the activity's fragment manager, so
     * the activity must have added it by the end of setup.
     */
    private SplashFragment start(String splashJson) throws Exception {
        server = splashJson == null ? Harness.server() : Harness.server("plain", splashJson);
        activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return (SplashFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void showsImagesAndCaptionsFromTheServer() throws Exception {
        final SplashFragment fragment = start(SPLASH);
        Harness.waitFor(() -> fragment.hasCache);
        // Advancing the main looper by three seconds lets the switchers move on, which is why the
        // caption may be either of the two.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);

        assertEquals(2, fragment.imageCount);
        String caption = ((TextView) fragment.titleSwitcher.getCurrentView()).getText().toString();
        assertTrue(caption, Arrays.asList("First caption", "Second caption").contains(caption));
        // the server's placeholder images are 64 pixels wide, the built-in ones 90
        assertEquals(64, ((ImageView) fragment.imageSwitcher.getCurrentView()).getDrawable().getIntrinsicWidth());
    }

    @Test
    public void skipOpensTheConfiguredHome() throws Exception {
        SplashFragment fragment = start(SPLASH);
        // There is no wait for the cache here, because the skip button works straight after setup.
        fragment.jumpView.performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppConfig.targetActivity, next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadSavesTheImageShown() throws Exception {
        final SplashFragment fragment = start(SPLASH);
        Harness.waitFor(() -> fragment.hasCache);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // The test treats currentIndex as one past the image on screen, so the cache path at
        // currentIndex - 1 is the file the download should copy.
        File shown = new File(fragment.cachePaths.get(fragment.currentIndex - 1));

        activity.findViewById(com.eldero.android.R.id.splash_download).performClick();

        // Exactly one file must be in the folder, and it is matched to the shown image by byte
        // length.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Pictures/jmportal").listFiles();
        assertEquals(1, saved.length);
        assertEquals(shown.length(), saved[0].length());
        assertEquals("已下载到jmportal目录下", ShadowToast.getTextOfLatestToast());
    }
}
