/*
 * Shows the social-login screen with the account field visible again, so the account and password
 * form appears together with the platform buttons.
 */
package com.eldero.android.product.components.base.user.activity;

import android.view.View;

import com.eldero.android.R;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 组合登录：本站账号登录，下方另有第三方账号登录
 */
@ContentView(R.layout.user_login)
public class UserGroupLogin extends UserSocialLogin {

    @Override
    public void initView() {
        super.initView();
        // Must come after super.initView, which hides this layout.
        accountLayout.setVisibility(View.VISIBLE);
    }
}
