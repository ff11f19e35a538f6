/*
 * Exercises account login, login started from the user menu, and QQ sign-in against a stub server.
 * start seeds a single user whose password is stored as StringUtils.encrypt of secret, then builds
 * UserCommonLogin. submit fills both fields and presses the button. tearDown stops whichever
 * server the test created, so each test must create one, either through start or directly.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.eldero.android.Harness;
import com.eldero.android.R;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.application.control.home.UserMenuFragment;
import com.eldero.android.product.components.base.user.model.UserAccountModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCommonLoginTest {

    private StubServer server;

    private UserCommonLogin start() throws Exception {
        // The password goes in through StringUtils.encrypt, so typing secret logs in and typing
        // wrong does not, as the tests below check.
        server = Harness.server("about", "{\"user\":[{\"loginid\":\"amy@example.com\",\"password\":\""
                + StringUtils.encrypt("secret") + "\",\"name\":\"Amy\",\"type\":\"6\"}]}");
        return Robolectric.buildActivity(UserCommonLogin.class).setup().get();
    }

    private void submit(UserCommonLogin login, String account, String password) {
        login.accountEdit.setText(account);
        login.passwordEdit.setText(password);
        login.submitButton.performClick();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void loginFromTheUserMenuShowsTheUserInItsHeader() throws Exception {
        // start is called only to create the server; the login screen it builds is closed at once.
        start().finish();
        // The menu test writes login_type 2 into the config_info preferences before the menu is
        // created.
        RuntimeEnvironment.getApplication().getSharedPreferences("config_info", Context.MODE_PRIVATE).edit()
                .putString("login_type", "2").commit();
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        UserMenuFragment menu = new UserMenuFragment();
        // commitNow adds the menu synchronously, so its view exists on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        TextView header = (TextView) menu.getView().findViewById(R.id.home_right_user_name);
        // Before login, the header shows the login prompt text.
        assertEquals("立即登录", header.getText().toString());

        Thread.sleep(600);
        menu.getView().findViewById(R.id.user_avatar_linear).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(UserCommonLogin.class.getName(), intent.getComponent().getClassName());
        final UserCommonLogin login = Robolectric.buildActivity(UserCommonLogin.class, intent).setup().get();
        submit(login, "amy@example.com", "secret");
        // The login screen finishes on success, which is the signal that the request has
        // completed.
        Harness.waitFor(login::isFinishing);

        // Pausing and resuming the host runs the menu's resume path, after which the header shows
        // the logged-in user's name, Amy.
        host.pause().resume();
        assertEquals("Amy", header.getText().toString());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        final UserCommonLogin login = start();
        submit(login, "amy@example.com", "wrong");
        // A wrong password keeps the screen open and shows the error text that the server returns.
        Harness.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldsAreRefused() throws Exception {
        UserCommonLogin login = start();
        submit(login, "amy@example.com", "");
        // The empty-field check runs before any request, so the toast is there right after the
        // click without waiting.
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // Settling lets pending work run, so the check that the screen stays open is not made too
        // early.
        Harness.settle();
        assertFalse(login.isFinishing());
    }

    @Test
    public void aQqAuthorizationRegistersAndSavesTheUser() throws Exception {
        // The QQ flow needs no seeded data; the server stores the new user that it registers.
        server = Harness.server();
        final UserSocialLogin login = Robolectric.buildActivity(UserSocialLogin.class).setup().get();
        login.findViewById(R.id.user_social_qq).performClick();
        Harness.waitFor(login::isFinishing);
        // The registered user has type 2, and the user saved on the device is named QQ.
        assertEquals("2", server.stored("user").get(0).get("type"));
        assertEquals("QQ", new UserAccountModel(login, null).getSavedUser().getUserName());
    }
}
