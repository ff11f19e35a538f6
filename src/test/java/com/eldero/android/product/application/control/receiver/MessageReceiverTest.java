/*
 * Sends a clicked-notification intent straight to MessageReceiver.onReceive and checks whether the
 * pushed article opens. The custom_content names id 77, which ARTICLES serves under resource 5.
 * The first test starts SplashActivity and waits until config_info holds issetting_pushopen before
 * the click. The second sets that flag to false and expects nothing to start.
 */
package com.eldero.android.product.application.control.receiver;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.eldero.android.Harness;
import com.eldero.android.product.application.control.activity.SplashActivity;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageReceiverTest {

    private StubServer server;
    /**
     * The receiver is given the application as its context, so started activities are read from
     * the application's shadow, not from an activity.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private static final String ARTICLES = "{\"resources\":[{\"resourceid\":\"5\",\"resname\":\"Local\"}],"
            + "\"articles\":[{\"resourceid\":\"5\",\"titleid\":\"77\",\"titletext\":\"Pushed story\",\"infotype\":\"1\"}]}";

    private void clickNotification() throws Exception {
        // The id 77 in custom_content matches the titleid in ARTICLES; the opened entity must
        // carry that article's title.
        Intent push = new Intent(XGPushBaseReceiver.ACTION_FEEDBACK).putExtra("feedback", "clicked")
                .putExtra("action_type", 0L).putExtra("custom_content", "{\"id\":\"77\"}");
        new MessageReceiver().onReceive(app, push);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Nothing is set in Settings: the app registers for push as it starts, so a click opens the article. */
    @Test
    public void afterTheStartAClickedNotificationOpensItsArticle() throws Exception {
        server = Harness.server("articles", ARTICLES);
        Robolectric.buildActivity(SplashActivity.class).setup();
        final SharedPreferences prefs = app.getSharedPreferences("config_info", Context.MODE_PRIVATE);
        // The wait is for the key to exist, whatever its value; it shows that the start-up
        // registration has answered.
        Harness.waitFor(() -> prefs.contains("issetting_pushopen"));
        clickNotification();
        Harness.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(WrapFragmentActivity.class.getName(), next.getComponent().getClassName());
        // An activity started from a non-activity context needs FLAG_ACTIVITY_NEW_TASK, so the
        // flag is asserted along with the target.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        Bundle bundle = next.getBundleExtra("bundle");
        assertEquals("Pushed story", ((InfoListEntity) bundle.getSerializable("listEntity")).getInfotitle());
    }

    @Test
    public void withPushOffANotificationOpensNothing() throws Exception {
        server = Harness.server("articles", ARTICLES);
        Harness.settle();// the start's registration has answered: the user then turns push off
        // commit writes synchronously, so the receiver reads false when it handles the click right
        // after.
        app.getSharedPreferences("config_info", Context.MODE_PRIVATE).edit().putBoolean("issetting_pushopen", false).commit();
        clickNotification();
        Harness.settle();
        // Null means the receiver started no activity at all.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
