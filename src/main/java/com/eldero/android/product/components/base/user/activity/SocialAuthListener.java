/*
 * Bridges a platform's authorization callbacks to a login screen's handler. On success it builds a
 * user from the platform's stored account id and name, tags it with the user type given at
 * construction, and posts it as MSG_AUTH_DONE. On error it posts MSG_AUTH_FAIL, and a cancel posts
 * nothing.
 */
package com.eldero.android.product.components.base.user.activity;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.eldero.android.product.components.base.user.model.UserInfoEntity;

import java.util.HashMap;

/**
 * Turns a platform authorization into the user to register, posted to the login screen's handler.
 */
class SocialAuthListener implements PlatformActionListener {

    final Handler handler;
    final String type;

    SocialAuthListener(Handler handler, String type) {
        this.handler = handler;
        this.type = type;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        UserInfoEntity user = new UserInfoEntity();
        user.setUserId(platform.getDb().getUserId());
        user.setUserName(platform.getDb().getUserName());
        user.setType(type);
        // Platform users get an empty string as their password, not null.
        user.setPassword("");
        handler.sendMessage(handler.obtainMessage(UserSocialLogin.MSG_AUTH_DONE, user));
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        handler.sendEmptyMessage(UserSocialLogin.MSG_AUTH_FAIL);
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
