/*
 * One screen switches between login, register and change-password modes by showing and hiding
 * fields instead of opening new screens. Clicks check the inputs and pass them to
 * UserAccountModel, and the replies come back to handleMessage as Bundles. After a successful
 * login the user is saved locally and the result is set to OK. An optional target screen named in
 * the intent is then opened before this one finishes. Subclasses change how the account is used by
 * overriding requestCode and buildUser.
 */
package com.eldero.android.product.components.base.user.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 普通账号登录：账号密码登录、注册、修改密码（邮箱验证码）
 */
@ContentView(R.layout.user_login)
public class UserCommonLogin extends BaseActivity {

    /**
     * Mode values also index the title array in showMode, so they must stay 0, 1 and 2 in this
     * order.
     */
    static final int MODE_LOGIN = 0;
    static final int MODE_REGISTER = 1;
    static final int MODE_PASSWORD = 2;
    // 本站账号的用户类型
    static final String ACCOUNT_TYPE = "6";

    @ViewInject(R.id.user_title)
    TextView titleText;
    @ViewInject(R.id.user_account_layout)
    LinearLayout accountLayout;
    @ViewInject(R.id.user_account)
    EditText accountEdit;
    @ViewInject(R.id.user_password)
    EditText passwordEdit;
    @ViewInject(R.id.user_name)
    EditText nameEdit;
    @ViewInject(R.id.user_code_layout)
    LinearLayout codeLayout;
    @ViewInject(R.id.user_code)
    EditText codeEdit;
    @ViewInject(R.id.user_submit)
    Button submitButton;
    @ViewInject(R.id.user_links)
    LinearLayout linksLayout;
    @ViewInject(R.id.user_social_layout)
    LinearLayout socialLayout;

    /**
     * Built in initData around this screen's messageHandler, and its replies are matched in
     * handleMessage by the model's request constants.
     */
    UserAccountModel accountModel;
    int mode = MODE_LOGIN;
    // 登录成功后要打开的界面（extra 的键名拼写为 tragetName）
    String targetName;
    // 已发出登录请求的账号与加密后的密码，登录成功后存入本地
    String account;
    /**
     * Set just before a login request and read when its reply arrives; register and change
     * password leave them untouched.
     */
    String password;

    @Override
    public void initParams() {
        targetName = getIntent().getStringExtra("tragetName");
    }

    @Override
    public void initData() {
        accountModel = new UserAccountModel(this, messageHandler);
    }

    @Override
    public void initView() {
        accountEdit.setHint(R.string.user_account_hint);
        socialLayout.setVisibility(View.GONE);
        showMode(MODE_LOGIN);
    }

    /**
     * Example: showMode(MODE_REGISTER) puts user_register on the title and the button, shows the
     * name field and the code row, hides the links and keeps the normal password hint. Each switch
     * clears the password and code fields but keeps the account.
     */
    void showMode(int newMode) {
        mode = newMode;
        int[] titles = {R.string.user_login, R.string.user_register, R.string.user_change_password};
        titleText.setText(titles[mode]);
        submitButton.setText(titles[mode]);
        nameEdit.setVisibility(mode == MODE_REGISTER ? View.VISIBLE : View.GONE);
        codeLayout.setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
        linksLayout.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        passwordEdit.setHint(mode == MODE_PASSWORD ? R.string.user_new_password_hint : R.string.user_password_hint);
        passwordEdit.setText("");
        codeEdit.setText("");
    }

    /**
     * From register or change password, back returns to login mode instead of leaving the screen.
     */
    @OnClick(R.id.back_btn)
    public void backClick(View view) {
        if (mode != MODE_LOGIN) {
            showMode(MODE_LOGIN);
        } else {
            onBackPressed();
        }
    }

    @OnClick(R.id.user_to_register)
    public void registerClick(View view) {
        showMode(MODE_REGISTER);
    }

    @OnClick(R.id.user_to_password)
    public void passwordClick(View view) {
        showMode(MODE_PASSWORD);
    }

    /**
     * Only the account field is checked here, and an empty or whitespace-only entry gets a toast
     * and no request.
     */
    @OnClick(R.id.user_code_btn)
    public void codeClick(View view) {
        String input = accountEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input)) {
            ToastManager.getInstance().show(getString(R.string.user_account_empty), this);
            return;
        }
        requestCode(input);
    }

    // 获取验证码，普通账号用邮箱验证码
    void requestCode(String input) {
        accountModel.requestMailCode(input);
    }

    // 注册、改密时提交的用户信息，普通账号的账号即邮箱
    UserInfoEntity buildUser(String input) {
        UserInfoEntity user = new UserInfoEntity();
        user.setUserId(accountModel.stripSpaces(input));
        user.setType(ACCOUNT_TYPE);
        user.setEmail(user.getUserId());
        return user;
    }

    /**
     * Account and password are required in every mode. Login needs nothing more, while register
     * and change password also need a code.
     */
    @OnClick(R.id.user_submit)
    public void submitClick(View view) {
        String input = accountEdit.getText().toString().trim();
        String pwd = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(pwd)) {
            ToastManager.getInstance().show(getString(R.string.user_empty), this);
            return;
        }
        if (mode == MODE_LOGIN) {
            // Kept before the request so handleMessage can fill in the saved user; the model
            // itself receives the raw input and the typed password.
            account = accountModel.stripSpaces(input);
            password = StringUtils.encrypt(pwd);
            accountModel.login(input, pwd, ACCOUNT_TYPE);
            return;
        }
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastManager.getInstance().show(getString(R.string.user_code_empty), this);
            return;
        }
        UserInfoEntity user = buildUser(input);
        // 登录时密码加密后发送，注册和改密也存加密后的密码
        user.setPassword(StringUtils.encrypt(pwd));
        user.setCode(code);
        String name = nameEdit.getText().toString().trim();
        // An empty name falls back to the user id set by buildUser.
        user.setUserName(TextUtils.isEmpty(name) ? user.getUserId() : name);
        if (mode == MODE_REGISTER) {
            accountModel.register(user);
        } else {
            accountModel.changePassword(user);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // A login counts as successful only when result is exactly the string "true". A missing
        // loginid falls back to the account that was sent, and a missing name falls back to that
        // id.
        if (msg.what == UserAccountModel.loginRequest) {
            Bundle data = (Bundle) msg.obj;
            if ("true".equals(data.getString("result"))) {
                UserInfoEntity user = new UserInfoEntity();
                user.setUserId(TextUtils.isEmpty(data.getString("loginid")) ? account : data.getString("loginid"));
                user.setUserName(TextUtils.isEmpty(data.getString("name")) ? user.getUserId() : data.getString("name"));
                user.setHeadUrl(data.getString("headurl"));
                user.setPhone(data.getString("phone"));
                user.setEmail(data.getString("email"));
                // The stored password is the encrypted one kept at submit time, not a value from
                // the reply.
                user.setPassword(password);
                user.setType(ACCOUNT_TYPE);
                onLoggedIn(user);
            } else {
                showMessage(data, R.string.user_login_fail);
            }
        } else if (msg.what == UserAccountModel.registerRequest || msg.what == UserAccountModel.changePwdRequest) {
            Bundle data = (Bundle) msg.obj;
            // A message is shown whether the request worked or not. Without a server message,
            // register falls back to user_register_fail and change password to server_error, and
            // only success returns to login mode.
            showMessage(data, msg.what == UserAccountModel.registerRequest ? R.string.user_register_fail
                    : R.string.server_error);
            if ("true".equals(data.getString("result"))) {
                showMode(MODE_LOGIN);
            }
        } else if (msg.what == UserAccountModel.phoneCodeRequest || msg.what == UserAccountModel.mailCodeRequest) {
            // A non-null obj means a code came back; null means the request failed.
            ToastManager.getInstance().show(getString(msg.obj != null ? R.string.user_code_sent
                    : R.string.user_code_fail), this);
        }
    }

    /**
     * Prefers the server's message and uses the given string resource only when that message is
     * null or empty.
     */
    void showMessage(Bundle data, int defaultText) {
        String message = data.getString("message");
        ToastManager.getInstance().show(TextUtils.isEmpty(message) ? getString(defaultText) : message, this);
    }

    // 登录成功：存入本地，通知菜单刷新，打开指定的界面
    void onLoggedIn(UserInfoEntity user) {
        accountModel.saveUser(user);
        // The shared static flag is set only after the user has been saved.
        UserAccountModel.loggedIn = true;
        setResult(RESULT_OK);
        if (!TextUtils.isEmpty(targetName)) {
            Intent intent = new Intent();
            // targetName is taken as a class name inside this app's package; with none given, the
            // screen just finishes.
            intent.setComponent(new ComponentName(getPackageName(), targetName));
            startActivity(intent);
        }
        finish();
    }
}
