/*
 * Covers the settings screen: the font choice, clearing the image cache, the push and data-saving
 * switches stored in the config_info preferences, and the About and help guide screens. Each test
 * builds its own activity, and no stub server is used. The guide check moves to the last page and
 * expects the guide to finish itself.
 */
package com.eldero.android.product.application.control.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.platform.util.PlatformConfig;
import com.eldero.android.platform.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void fontCachePushAndFlowSettings() throws Exception {
        // A 2048-byte file is written into the image cache before the activity starts, so the size
        // text has something to report and clearing has something to delete.
        File cached = new File(PlatformConfig.IMAGE_CACHE_PATH, "one.png");
        cached.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(cached);
        out.write(new byte[2048]);
        out.close();
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        final TextView cacheSize = (TextView) activity.findViewById(R.id.cache_size);
        // The cache size is filled in after startup, so the test waits for a non-empty text before
        // going on.
        Harness.waitFor(() -> cacheSize.getText().length() > 0);

        // The da button stores font position 0, the position the article tests render as 20px.
        activity.findViewById(R.id.da).performClick();
        assertEquals(0, PreferenceUtils.get(activity, "font_pos", 1));

        activity.findViewById(R.id.rl_cachesize).performClick();
        // An empty size text marks the clearing as finished; only then is the file checked.
        Harness.waitFor(() -> cacheSize.getText().length() == 0);
        assertFalse(cached.exists());

        // the app registered for push as it started: the toggle turns it off, then on again
        Harness.waitFor(() -> prefs.getBoolean("issetting_pushopen", false));
        // Switching push off and on is checked through the preference after a wait, not at once,
        // because the flag changes only when that work completes; issuccess is also cleared when
        // push is turned off.
        activity.findViewById(R.id.rl_openpush).performClick();
        Harness.waitFor(() -> !prefs.getBoolean("issetting_pushopen", true));
        assertFalse(prefs.getBoolean("issuccess", true));
        activity.findViewById(R.id.rl_openpush).performClick();
        Harness.waitFor(() -> prefs.getBoolean("issetting_pushopen", false));

        // The data-saving switch writes its flag straight away, so no wait is needed.
        activity.findViewById(R.id.rl_saveflow).performClick();
        assertTrue(prefs.getBoolean("issetting_saveflowopen", false));
    }

    @Test
    public void aboutAndTheHelpGuide() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(R.id.rl_version).performClick();
        // Each tap starts one activity; getNextStartedActivity takes them off in the order they
        // were started.
        assertEquals(AboutUs.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.rl_helpguid).performClick();
        assertEquals(HelpGuidActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        HelpGuidActivity guide = Robolectric.buildActivity(HelpGuidActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
        // The guide has five pages; jumping to index 4, the last, without animation and then
        // reporting the idle scroll state makes the guide finish.
        assertEquals(5, pager.getAdapter().getCount());
        pager.setCurrentItem(4, false);
        guide.onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        assertTrue(guide.isFinishing());
    }
}
