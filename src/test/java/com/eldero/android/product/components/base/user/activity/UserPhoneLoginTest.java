/*
 * Walks a phone user through registration and a password change on UserPhoneLogin, then logs in
 * with the new password. The stub server keeps each sent verification code in its code store, and
 * lastCode reads the newest one, so a code must be requested before it is used. waitForToast polls
 * until the latest toast has the given text.
 */
package com.eldero.android.product.components.base.user.activity;

import com.eldero.android.Harness;
import com.eldero.android.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UserPhoneLoginTest {

    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    private String lastCode() {
        List<Map<String, String>> codes = server.stored("code");
        // This throws IndexOutOfBoundsException when no code has been sent, because the list is
        // then empty.
        return codes.get(codes.size() - 1).get("code");
    }

    private void waitForToast(final String text) throws Exception {
        // Only the latest toast is compared. This works because each step's expected text differs
        // from the toast shown just before it.
        Harness.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void registerWithAPhoneCodeThenChangeThePassword() throws Exception {
        server = Harness.server();
        final UserPhoneLogin login = Robolectric.buildActivity(UserPhoneLogin.class).setup().get();
        login.findViewById(R.id.user_to_register).performClick();
        login.accountEdit.setText("138 0000 0000");
        login.passwordEdit.setText("first");
        // A made-up code, entered before any code is sent, is refused with the wrong-code message.
        login.codeEdit.setText("000000");
        login.submitButton.performClick();
        waitForToast("验证码错误");

        login.findViewById(R.id.user_code_btn).performClick();
        waitForToast("验证码已发送");
        login.codeEdit.setText(lastCode());
        login.submitButton.performClick();
        waitForToast("注册成功");
        // Successful registration switches the screen to login mode, and the server holds the
        // phone number with its spaces removed.
        assertEquals(UserCommonLogin.MODE_LOGIN, login.mode);
        assertEquals("13800000000", server.stored("user").get(0).get("phone"));

        login.findViewById(R.id.user_to_password).performClick();
        login.findViewById(R.id.user_code_btn).performClick();
        waitForToast("验证码已发送");
        login.passwordEdit.setText("second");
        login.codeEdit.setText(lastCode());
        login.submitButton.performClick();
        waitForToast("密码修改成功");

        // The account is typed again without spaces, to log in with the changed password.
        login.accountEdit.setText("13800000000");
        login.passwordEdit.setText("second");
        login.submitButton.performClick();
        Harness.waitFor(login::isFinishing);
    }
}
