/*
 * Reuses the common login screen for phone accounts. The account field takes phone input, codes
 * are requested through the phone channel, and the users sent to register or change the password
 * carry the account as their phone instead of an email.
 */
package com.eldero.android.product.components.base.user.activity;

import android.text.InputType;

import com.eldero.android.R;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.lidroid.xutils.view.annotation.ContentView;

/**
 * 手机号登录：账号为手机号，注册和改密用手机验证码
 */
@ContentView(R.layout.user_login)
public class UserPhoneLogin extends UserCommonLogin {

    @Override
    public void initView() {
        super.initView();
        accountEdit.setHint(R.string.user_phone_hint);
        accountEdit.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    @Override
    void requestCode(String input) {
        accountModel.requestPhoneCode(input);
    }

    @Override
    UserInfoEntity buildUser(String input) {
        UserInfoEntity user = new UserInfoEntity();
        user.setUserId(accountModel.stripSpaces(input));
        user.setType(ACCOUNT_TYPE);
        // Same steps as the parent's buildUser, but the id fills the phone field instead of email.
        user.setPhone(user.getUserId());
        return user;
    }
}
