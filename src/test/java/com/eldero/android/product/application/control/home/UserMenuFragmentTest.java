/*
 * Tests the user menu fragment inside a bare FragmentActivity: logging out a saved user, and the
 * first subscribe tap when no user is saved. start() adds the fragment to the activity's content
 * view with commitNow, so its view exists right away, then pauses 600 ms. clickText, also used by
 * SocialAccountBindActivityTest, presses a dialog button by its label. Each test must create
 * server, because tearDown stops it without a null check.
 */
package com.eldero.android.product.application.control.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.subscribe.activity.SubscribeMyListActivity;
import com.eldero.android.product.components.base.subscribe.model.SubscribeModel;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserMenuFragmentTest {

    private StubServer server;
    private FragmentActivity host;

    /**
     * Each call builds a new host; in the logout test this replaces the host used to save the
     * user, so the header showing "Amy" proves the user and subscriptions are stored outside that
     * activity instance.
     */
    private UserMenuFragment start() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserMenuFragment menu = new UserMenuFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        Thread.sleep(600);
        return menu;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Depth-first, in child order: the first TextView whose text equals text is clicked, and its
     * performClick result is returned even when false, which ends the search. Returns false if no
     * view matches.
     */
    public static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        // ViewGroup is checked in the loop condition on every pass, so a plain view ends the loop
        // without a cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (clickText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void logoutClearsSubscriptionsAndTheHeader() throws Exception {
        server = Harness.server("flagOnlyAlt", "{\"resource\":[{\"resourceid\":\"101\",\"resourcename\":\"Local\",\"classid\":\"1\"}]}");
        // Seeds the server with amy's subscription to resource 101 before anything asks for it;
        // the double-brace HashMap is an anonymous subclass filled in its initializer.
        server.stored("subscription").add(new java.util.HashMap<String, String>() {{
            put("loginid", "amy"); put("resourceid", "101"); put("topid", "0"); }});
        UserInfoEntity amy = new UserInfoEntity();
        amy.setUserId("amy");
        amy.setUserName("Amy");
        amy.setType("6");
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new UserAccountModel(host, null).saveUser(amy);
        final SubscribeModel subscriptions = new SubscribeModel(host, new android.os.Handler());
        subscriptions.requestMySubscribes("amy");
        // Waits until the subscription fetched for amy has arrived, so logout has one entry to
        // clear.
        Harness.waitFor(() -> subscriptions.getMySubscribes().size() == 1);

        UserMenuFragment menu = start();
        TextView header = (TextView) menu.getView().findViewById(R.id.home_right_user_name);
        assertEquals("Amy", header.getText().toString());
        menu.getView().findViewById(R.id.home_right_logout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(clickText(dialog.getWindow().getDecorView(), "确定"));

        // The header reverts to the login prompt right after the confirm click, with no wait.
        assertEquals("立即登录", header.getText().toString());
        assertEquals(0, subscriptions.getMySubscribes().size());
        // Logout empties only the personal list; resource 101 is still served in class 1.
        assertEquals(1, subscriptions.getSubscribesByClassId("1").size()); // still listed in its class
        assertEquals(View.GONE, menu.getView().findViewById(R.id.home_right_logout).getVisibility());
    }

    @Test
    public void theFirstSubscribeTapRegistersTheDefaultUser() throws Exception {
        // No data is served, but the server still records the user registration under "user".
        server = Harness.server();
        final UserMenuFragment menu = start();
        menu.getView().findViewById(R.id.home_right_subscribe).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below can still take it.
        Harness.waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SubscribeMyListActivity.class.getName(), next.getComponent().getClassName());
        // The default user id is both sent to the server and saved locally.
        assertEquals(AppConfig.defaultUserId, server.stored("user").get(0).get("loginid"));
        assertEquals(AppConfig.defaultUserId, new UserAccountModel(host, null).getSavedUser().getUserId());
    }
}
